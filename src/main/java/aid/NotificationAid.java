package aid;

/**
 * What the worker is handed to show its notification; NotificationKit implements it.
 */
public interface NotificationAid {
}
