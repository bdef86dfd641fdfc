/*
 * Tests the share screen, opened with the intent that the editor's save starts, so a saved image
 * path arrives in the extras. Robolectric's package manager is given one activity that accepts
 * image sends, and checkActivities makes unresolved starts throw, which separates a resolvable
 * share target from buttons whose target isn't installed. Home and back are checked through the
 * intents they start.
 */
package com.lormeno.romanticlovephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5: sharing the picture that the editor saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareingActivityTest {

    /**
     * Builds on the whole pick, cut and save chain.
     */
    static ShareingActivity open() throws Exception {
        return Robolectric.buildActivity(ShareingActivity.class, MainActivityTest.save(MainActivityTest.open())).setup().get();
    }

    @Test
    public void sharesTheSavedImage() throws Exception {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(whatsapp, filter);
        ShareingActivity activity = open();
        // From here startActivity throws when nothing resolves the intent, so only registered
        // targets launch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_Show_Image)).getDrawable());

        activity.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/*", sent.getType());
        // The image goes out as a content uri with read permission granted, and opening it through
        // the resolver yields the saved picture.
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertNotNull("the saved picture", BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream)));

        // Neither target package is registered, and each button answers with a toast instead of
        // starting anything.
        activity.findViewById(R.id.iv_facebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_instagram).performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());

        // Turned off because no handler is registered for the chooser intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity.findViewById(R.id.iv_Share_More).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAPictureSharesNothing() {
        // Built with no intent, so there is no image path in the extras.
        ShareingActivity activity = Robolectric.buildActivity(ShareingActivity.class).setup().get();
        activity.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent's stream must be
        // null.
        assertNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeAndBack() throws Exception {
        ShareingActivity activity = open();
        activity.findViewById(R.id.ivHomeIcon).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        // Exactly these two flags, which open the start screen in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(activity.isFinishing());

        activity = open();
        // Back goes to the editor rather than only finishing.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
