package com.renvovia.publictv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.renvovia.publictv.activity.Login;
import com.renvovia.publictv.activity.Register;
import com.renvovia.publictv.ui.HomeScreenActivity;
import com.renvovia.publictv.ui.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The start from the launcher, with and without a push, and the accounts screens. */
@RunWith(RobolectricTestRunner.class)
public class StartAndAccountsTest {

    /** An installed app is signed; the accounts screens print their key hash. */
    @Before
    public void signThePackage() {
        Application app = RuntimeEnvironment.getApplication();
        // A single signature, so there is one key hash to print.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b")};
    }

    @Test
    public void theLauncherReachesTheHomeScreenWithTheCategoriesAndAPushedNewsItemOpensItsDetail() {
        // Signing out first leaves no signed-in user from another test.
        FirebaseAuth.getInstance().signOut();
        TabLayout tabs = PublicTvStart.launch(new Intent(), screen -> { }).findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        // The list is in tab order.
        assertEquals(List.of("Election Results", "Home", "News", "Sports", "Videos", "Photos"), titles);

        // Pushed extras: the item id and the type "News", which the detail screen receives in
        // lower case.
        Intent push = new Intent().putExtra("item_id", "102").putExtra("push_notification_type", "News");
        HomeScreenActivity home = PublicTvStart.launch(push, screen -> { });
        // Robolectric records the detail screen without starting it.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("article_Id"));
        assertEquals("news", detail.getStringExtra("item_type"));

        // the tabs reloaded when the network comes back open the pushed item no more
        TabLayout pushTabs = home.findViewById(R.id.tabs);
        // The old first tab is kept: a reload replaces the tab objects, so a different object
        // shows that the tabs reloaded.
        TabLayout.Tab first = pushTabs.getTabAt(0);
        // Not sticky: this is the network coming back after the start.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PublicTvStart.waitFor(() -> pushTabs.getTabAt(0) != first);
        // Null: the reload opened no second detail screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anAccountRegisteredThenSignedInReachesTheHomeScreen() {
        Register register = Robolectric.setupActivity(Register.class);
        fill(register, R.id.username, "Reader");
        fill(register, R.id.email, "reader@publictv.test");
        fill(register, R.id.pwd, "secret7");
        Intent toLogin = click(register, R.id.sign_up);
        assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());

        // Signs out any account the sign-up left signed in, so the sign-in path itself runs.
        FirebaseAuth.getInstance().signOut();
        Login login = Robolectric.buildActivity(Login.class, toLogin).setup().get();
        fill(login, R.id.email, "reader@publictv.test");
        fill(login, R.id.pwd, "secret7");
        assertEquals(HomeScreenActivity.class.getName(), click(login, R.id.sign_in).getComponent().getClassName());
    }

    @Test
    public void signInAndSignUpRefuseAnEmptyEmailAndAShortPassword() {
        Login login = Robolectric.setupActivity(Login.class);
        fill(login, R.id.pwd, "secret7");
        // Null: the sign-in is refused without starting an activity, and the error is shown on the
        // field.
        assertNull(click(login, R.id.sign_in));
        assertEquals("Enter email address!", error(login, R.id.email));

        fill(login, R.id.email, "nobody@publictv.test");
        // 3 characters, below the minimum of 6.
        fill(login, R.id.pwd, "abc");
        assertNull(click(login, R.id.sign_in));
        assertEquals("Password too short, enter minimum 6 characters!", error(login, R.id.pwd));

        Register register = Robolectric.setupActivity(Register.class);
        fill(register, R.id.username, "Reader");
        fill(register, R.id.email, "short@publictv.test");
        fill(register, R.id.pwd, "abc");
        assertNull(click(register, R.id.sign_up));
        assertEquals("Password too short, enter minimum 6 characters!", error(register, R.id.pwd));
    }

    @Test
    public void googleSignInStartsTheSignInScreenAndACancelledResultShowsLoginUnsuccessful() {
        Login login = Robolectric.setupActivity(Login.class);
        ((ViewGroup) login.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // The same intent is also the next started activity, so exactly one start happened.
        assertEquals(signIn.intent, shadowOf(login).getNextStartedActivity());
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                signIn.intent.getComponent().getClassName());
        // Request code 7 is the one the result handler checks.
        assertEquals(7, signIn.requestCode);

        // A cancel with no data must show the toast and start nothing.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Login Unsuccessful", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view, lets the sign-in service answer and gives the screen the activity started, if any. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets posted callbacks, such as the sign-in service's answer, run before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Null when the field shows no error.
        return error == null ? null : error.toString();
    }
}
