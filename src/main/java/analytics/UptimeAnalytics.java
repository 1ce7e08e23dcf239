/*
 * Builds an uptime monitor that holds the given UptimeEngine and a new AnalyticsSession made from
 * the context, task scope, analytics manager and guard. The enabled flag is fixed at true.
 */
package analytics;

import support.Checks;

import tracking.AnalyticsManager;

import concurrency.TaskScope;

import reporting.AnalyticsSession;

import android.content.Context;

import security.Guard;

import uptime.UptimeEngine;

public final class UptimeAnalytics implements UptimeMonitor {
    public final UptimeEngine uptimeEngine;
    public final AnalyticsSession analytics;
    public final boolean enabled = true;

    public UptimeAnalytics(Context context, TaskScope uptimeOptions, AnalyticsManager analyticsManager, Guard featureGuard, UptimeEngine uptimeEngine) {
        // Only these three arguments are passed to Checks.checkParameter, and featureGuard is
        // checked under the label "guard". Context and uptimeOptions go straight to
        // AnalyticsSession.
        Checks.checkParameter("analyticsManager", analyticsManager);
        Checks.checkParameter("guard", featureGuard);
        Checks.checkParameter("uptimeEngine", uptimeEngine);
        this.uptimeEngine = uptimeEngine;
        this.analytics = new AnalyticsSession(context, uptimeOptions, analyticsManager, featureGuard);
    }
}
