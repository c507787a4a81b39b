/*
 * Both analytics calls forward their event to Firebase with every space and colon turned into an
 * underscore, so "SHARESLIKE: FACEBOOK" becomes two underscores.
 */
package com.pridario.catscoloringpages;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class AnalyticsTest extends AppTestBase {
    @Test
    public void eventsReachFirebaseWithSpacesAndColonsAsUnderscores() {
        activity.LogujFlurryDogadjaj("SHARESLIKE: FACEBOOK");
        activity.LogujNaAppsFlyer("Twitter Follow");
        assertEquals(List.of("SHARESLIKE__FACEBOOK ime_eventa=SHARESLIKE__FACEBOOK",
                "Twitter_Follow ime_eventa=Twitter_Follow"), logs("FirebaseAnalytics"));
    }
}
