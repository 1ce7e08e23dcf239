/*
 * Stand-in for the native library "kequix", the Equi-X proof-of-work solver that
 * com.dalreria.kequix.KEquiX binds to; no registry serves the real one. It keeps the binding's
 * contract with a plain 64-bit hash instead of Equi-X:
 *   solve      the difficulty a nonce reaches: the leading zero bits of the hash of challenge
 *              followed by nonce.
 *   benchmark  searches per second, each search trying nonces until one reaches difficulty.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <time.h>

/* FNV-1a over both parts, then a final mix so that the high bits depend on every input bit. */
static uint64_t hash(const uint8_t *a, size_t a_len, const uint8_t *b, size_t b_len) {
    uint64_t h = 0xcbf29ce484222325ULL;
    for (size_t i = 0; i < a_len; i++) h = (h ^ a[i]) * 0x100000001b3ULL;
    for (size_t i = 0; i < b_len; i++) h = (h ^ b[i]) * 0x100000001b3ULL;
    h ^= h >> 33;
    h *= 0xff51afd7ed558ccdULL;
    h ^= h >> 33;
    h *= 0xc4ceb9fe1a85ec53ULL;
    h ^= h >> 33;
    return h;
}

static int difficulty_of(const uint8_t *challenge, size_t challenge_len, const uint8_t *nonce,
                         size_t nonce_len) {
    uint64_t h = hash(challenge, challenge_len, nonce, nonce_len);
    return h == 0 ? 64 : __builtin_clzll(h);
}

/* Tries nonces 0, 1, 2, ... (8 bytes, little-endian) on an 8-byte challenge until one reaches
 * difficulty. */
static void search(uint64_t challenge_number, int difficulty) {
    uint8_t challenge[8], nonce[8];
    for (int i = 0; i < 8; i++) challenge[i] = (uint8_t) (challenge_number >> (8 * i));
    for (uint64_t n = 0;; n++) {
        for (int i = 0; i < 8; i++) nonce[i] = (uint8_t) (n >> (8 * i));
        if (difficulty_of(challenge, 8, nonce, 8) >= difficulty) return;
    }
}

struct bench_part {
    pthread_t thread;
    int first, step, iterations, difficulty;
};

static void *run_part(void *arg) {
    struct bench_part *part = arg;
    for (int i = part->first; i < part->iterations; i += part->step) search((uint64_t) i, part->difficulty);
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_dalreria_kequix_KEquiX_solve(JNIEnv *env, jobject self,
                                                             jbyteArray challenge, jbyteArray nonce) {
    jsize challenge_len = (*env)->GetArrayLength(env, challenge);
    jsize nonce_len = (*env)->GetArrayLength(env, nonce);
    jbyte *c = (*env)->GetByteArrayElements(env, challenge, NULL);
    jbyte *n = (*env)->GetByteArrayElements(env, nonce, NULL);
    int difficulty = difficulty_of((const uint8_t *) c, (size_t) challenge_len, (const uint8_t *) n,
                                   (size_t) nonce_len);
    (*env)->ReleaseByteArrayElements(env, nonce, n, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, challenge, c, JNI_ABORT);
    return difficulty;
}

JNIEXPORT jdouble JNICALL Java_com_dalreria_kequix_KEquiX_benchmark(JNIEnv *env, jobject self,
                                                                    jint num_threads, jint iterations,
                                                                    jint difficulty, jboolean no_warmup) {
    if (num_threads < 1) num_threads = 1;
    if (!no_warmup) search(UINT64_MAX, difficulty);
    struct timespec start, end;
    clock_gettime(CLOCK_MONOTONIC, &start);
    struct bench_part parts[num_threads];
    for (int t = 0; t < num_threads; t++) {
        parts[t] = (struct bench_part) {.first = t, .step = num_threads, .iterations = iterations,
                                        .difficulty = difficulty};
        pthread_create(&parts[t].thread, NULL, run_part, &parts[t]);
    }
    for (int t = 0; t < num_threads; t++) pthread_join(parts[t].thread, NULL);
    clock_gettime(CLOCK_MONOTONIC, &end);
    double seconds = (double) (end.tv_sec - start.tv_sec) + (double) (end.tv_nsec - start.tv_nsec) / 1e9;
    return seconds > 0 ? iterations / seconds : 0.0;
}
