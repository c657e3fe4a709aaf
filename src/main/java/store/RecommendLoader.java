/*
 * Holds the recommendation activity for later media loads.
 */
package store;

import com.da.config.activity.AppRecommendActivity;

/** Fetches the media of the activity's recommended app. */
public class RecommendLoader {
    public final AppRecommendActivity activity;

    public RecommendLoader(AppRecommendActivity activity) {
        this.activity = activity;
    }
}
