/*
 * Checks the start screen from outside: which activity each button starts, the policy text, and
 * how permission requests follow the result callback. The click helper returns the intent a button
 * started, and the other test classes reuse it so the screens they open start from the intents the
 * app builds. Permission checks read Robolectric's record of the last request and compare records
 * by identity, so a new request shows up as a different object.
 */
package neev.infotech.smokeeffectphotoeditorsmokenameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Start screen: its buttons open the editor, My Work and the policy, and storage permissions are
 * asked for again after a denial, unless the user chose never to be asked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Neev_Smoke_Effect_Start_ActivityTest {

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue, so each click must be
     * read once, in order; it is null if the click started nothing.
     */
    static Intent click(Neev_Smoke_Effect_Start_Activity start, int id) {
        start.findViewById(id).performClick();
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenEditorMyWorkAndPolicy() {
        Neev_Smoke_Effect_Start_Activity start = Robolectric.buildActivity(Neev_Smoke_Effect_Start_Activity.class).setup().get();

        assertEquals(Neev_Smoke_Effect_MainActivity.class.getName(), click(start, R.id.create_name).getComponent().getClassName());
        assertEquals(Neev_Smoke_Effect_MyWork.class.getName(), click(start, R.id.mywork).getComponent().getClassName());
        assertEquals(Neev_Smoke_Effect_Policy.class.getName(), click(start, R.id.pp).getComponent().getClassName());
    }

    @Test
    public void policyShowsItsText() {
        Neev_Smoke_Effect_Start_Activity start = Robolectric.buildActivity(Neev_Smoke_Effect_Start_Activity.class).setup().get();
        Neev_Smoke_Effect_Policy policy = Robolectric.buildActivity(Neev_Smoke_Effect_Policy.class, click(start, R.id.pp)).setup().get();
        TextView text = policy.findViewById(R.id.policy);
        assertEquals(policy.getString(R.string.privacy_policy), text.getText().toString());
    }

    @Test
    public void permissionsAreAskedAgainAfterADenialButNotAfterNeverAskAgain() {
        Neev_Smoke_Effect_Start_Activity start = Robolectric.buildActivity(Neev_Smoke_Effect_Start_Activity.class).setup().get();
        // Without granted permissions the screen asks as soon as it is set up.
        ShadowActivity.PermissionsRequest first = shadowOf(start).getLastRequestedPermission();
        assertNotNull(first);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, first.requestedPermissions[1]);

        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        // Request code 100 with both granted: the last request stays the same object, so no new
        // request was made.
        start.onRequestPermissionsResult(100, first.requestedPermissions, new int[]{granted, granted});
        assertSame(first, shadowOf(start).getLastRequestedPermission());
        // A rationale flag of true means the user denied but may still be asked, so one denial
        // brings a new request.
        shadowOf(start.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        start.onRequestPermissionsResult(100, first.requestedPermissions, new int[]{granted, denied});
        ShadowActivity.PermissionsRequest second = shadowOf(start).getLastRequestedPermission();
        assertNotSame(first, second);

        // Never ask again: the system denies at once, and asking again would loop.
        shadowOf(start.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        start.onRequestPermissionsResult(100, first.requestedPermissions, new int[]{denied, denied});
        // The same record shows that no third request was made.
        assertSame(second, shadowOf(start).getLastRequestedPermission());
    }

    @Test
    public void grantedPermissionsAreNotAsked() {
        // Granting both permissions before creation leaves the screen nothing to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Neev_Smoke_Effect_Start_Activity start = Robolectric.buildActivity(Neev_Smoke_Effect_Start_Activity.class).setup().get();
        assertNull(shadowOf(start).getLastRequestedPermission());
    }
}
