package aid;

/**
 * What the worker is handed to reach the mining pool; RequestManager implements it.
 */
public interface RequestAid {
}
