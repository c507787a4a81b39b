/*
 * Checks that each link call starts an ACTION_VIEW activity for its page, that an installed
 * matching app package switches a call to that app's URI, and that nothing opens when offline.
 * opened() runs a call and takes the intent it started, while install() adds a package to the
 * shadow package manager so the activity's installed-app checks find it. Going offline marks every
 * network disconnected, after which links and shares only toast.
 */
package com.pridario.catscoloringpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class LinksTest extends AppTestBase {
    /**
     * getNextStartedActivity removes the intent it returns, so each call reads its own; a call
     * that starts nothing returns null and fails at getAction.
     */
    private String opened(Consumer<String> call, String argument) {
        call.accept(argument);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void linksOpenTheirPages() {
        List<String> pages = new ArrayList<>();
        // The calls run in the same order as the expected pages below.
        for (Consumer<String> link : List.<Consumer<String>>of(activity::PrivacyPolicy, activity::RateGame,
                activity::MoreGames, activity::FacebookLikeGeneral, activity::CompanyLike, activity::VKLike,
                activity::TwitterFollow, activity::Viber, activity::Line, activity::Telegram)) {
            pages.add(opened(link, ""));
        }
        assertEquals(List.of("https://www.studio.example/privacy-policy-for-free-apps/",
                "https://play.google.com/store/apps/details?id=com.pridario.catscoloringpages",
                "https://play.google.com/store/apps/dev?id=1000000000000000000",
                "https://www.facebook.com/ExampleStudio", "https://www.facebook.com/ExampleStudio",
                "http://vkontakte.ru/examplestudio", "https://twitter.com/ExampleStudio",
                "http://hyperurl.co/examplestudioonviber", "http://line.me/ti/p/%40example00",
                "https://telegram.me/ExampleStudio"), pages);
    }

    @Test
    public void installedAppsGetTheirAppLinks() {
        // Only the Facebook and Telegram calls change, moving to app URIs once those packages are
        // installed.
        install("com.facebook.katana");
        install("org.telegram.messenger");
        assertEquals("fb://page/100000000000000", opened(activity::FacebookLikeGeneral, ""));
        // CompanyLike opens the same page as FacebookLikeGeneral.
        assertEquals("fb://page/100000000000000", opened(activity::CompanyLike, ""));
        // Given a language, PageLike picks the page id for that language.
        assertEquals("fb://page/100000000000007", opened(activity::PageLike, "Ruski"));
        assertEquals("tg://resolve?domain=ExampleStudio", opened(activity::Telegram, ""));
    }

    @Test
    public void pageLikeFollowsTheLanguageAndFallsToEnglish() {
        assertEquals("https://www.facebook.com/example-page-sr/", opened(activity::PageLike, "Srpski"));
        // An unknown language falls back to the English page, on the web and, once the app is
        // installed, as an app URI.
        assertEquals("https://www.facebook.com/example-page-en/", opened(activity::PageLike, "Klingonski"));
        install("com.facebook.katana");
        assertEquals("fb://page/100000000000001", opened(activity::PageLike, "Klingonski"));
    }

    private void goOffline() {
        for (NetworkInfo network : ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getAllNetworkInfo()) {
            // The shadow network keeps its type but reports DISCONNECTED, which is what the online
            // check reads.
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    @Test
    public void internetCheckAnswersImaThenNemaAfterIsOnlineFoundANetwork() {
        // With the networks named in AppTestBase the check answers ima and IsOnline is true; once
        // offline it answers nema.
        activity.CheckInternetConnection("");
        assertEquals("Communication.CheckedInternet(ima)", unity().get(unity().size() - 1));
        assertTrue(activity.IsOnline());
        goOffline();
        activity.CheckInternetConnection("");
        assertEquals("Communication.CheckedInternet(nema)", unity().get(unity().size() - 1));
    }

    @Test
    public void offlineLinksAndSharesOnlyToast() {
        goOffline();
        // Confirms that the activity sees itself as offline before any link is tried.
        activity.CheckInternetConnection("");
        assertEquals("Communication.CheckedInternet(nema)", unity().get(unity().size() - 1));

        for (Consumer<String> call : List.<Consumer<String>>of(activity::PrivacyPolicy, activity::RateGame,
                activity::MoreGames, activity::FacebookLikeGeneral, activity::CompanyLike, activity::PageLike,
                activity::VKLike, activity::TwitterFollow, activity::Viber, activity::Line, activity::Telegram,
                activity::Twitt, activity::DefaultImageShareUnlock, activity::FaceImageShare,
                activity::TwitterImageShare, activity::InstagramImageShare, activity::VKImageShare,
                activity::PinterestImageShare, activity::DefaultImageShare)) {
            // All 19 calls, shares included, get a language argument; each shows one toast and
            // starts no activity.
            call.accept("Engleski");
        }
        // Lets any posted work run, so that a delayed share would show up in the assertions.
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(19, ShadowToast.shownToastCount());
        assertEquals("No internet connection. Please connect to the internet.", ShadowToast.getTextOfLatestToast());
    }
}
