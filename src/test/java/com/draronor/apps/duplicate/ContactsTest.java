/*
 * Drives ContactsActivity through Robolectric, with contacts written into the registered contacts
 * provider. It checks which contacts are grouped by a shared number, which row of a group is
 * preselected, the delete button text, and that deleting from the list or from the details screen
 * removes exactly the chosen contacts. Two tests call groupDuplicates directly on an activity that
 * was never created, to check how parsed and unparsed numbers merge by their endings.
 */
package com.draronor.apps.duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ContactsTest extends AppTestSupport {

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Inserts a contact row, then a phone row pointing at its id, and returns that id.
     */
    private static long contact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        long id = ContentUris.parseId(resolver().insert(ContactsContract.Contacts.CONTENT_URI, values));
        ContentValues phone = new ContentValues();
        phone.put(Phone.CONTACT_ID, id);
        phone.put(Phone.NUMBER, number);
        resolver().insert(Phone.CONTENT_URI, phone);
        return id;
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads the display name of every contact still in the provider; try-with-resources closes
        // the cursor.
        try (Cursor contacts = resolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)) {
            while (contacts.moveToNext()) {
                names.add(contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
            }
        }
        return names;
    }

    /**
     * Unlike scanFromHome, it stops at ContactsActivity itself, which shows the groups once the
     * three seconds of idling let the scan finish.
     */
    private static ContactsActivity scan() throws Exception {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.findViewById(R.id.scancontacts_layout).performClick();
        ContactsActivity screen = follow(home);
        idle(3);
        return screen;
    }

    private static List<String> labels(Section group) {
        List<String> labels = new ArrayList<>();
        for (MediaItem item : group.items) {
            labels.add(item.getLabel());
        }
        return labels;
    }

    @Test
    public void contactsSharingANumberAreGroupedAndTheSelectedOneIsDeleted() throws Exception {
        // The first two numbers are the same number written two ways; Bob's differs, so one group
        // of two is expected.
        contact("Ann", "+1 555 123 4567");
        contact("Ann Work", "15551234567");
        contact("Bob", "+44 20 7946 0000");
        ContactsActivity screen = scan();
        assertEquals(1, screen.groups.size());
        List<MediaItem> items = screen.groups.get(0).items;
        // Compared as sets because the test does not fix the order within the group.
        assertEquals(new HashSet<>(Arrays.asList("Ann", "Ann Work")), new HashSet<>(labels(screen.groups.get(0))));
        // The first row of a group is kept unselected and the second is preselected.
        assertFalse(items.get(0).isSelected());
        assertTrue(items.get(1).isSelected());
        // Saved before the deletion so the remaining names can be checked against it.
        String kept = items.get(0).getLabel();
        Button delete = screen.findViewById(R.id.deletebtn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // One preselected contact gives a count of 1 in the label.
        assertEquals("Delete Now\n( 1 Contacts )", delete.getText().toString());

        click(delete);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Only the unselected contact and Bob remain in the provider.
        assertEquals(new HashSet<>(Arrays.asList(kept, "Bob")), new HashSet<>(names()));
        StartActivity home = follow(screen);
        // The home screen reports the one removed contact.
        assertEquals("1 Files Removed", ((TextView) home.findViewById(R.id.gb_textview)).getText().toString());
    }

    @Test
    public void aTappedContactIsDeletedFromItsDetails() throws Exception {
        contact("Ann", "+1 555 123 4567");
        contact("Ann Work", "15551234567");
        ContactsActivity screen = scan();
        RecyclerView rows = rows(screen);
        String tapped = screen.groups.get(0).items.get(1).getLabel();
        // The test expects adapter position 2 to be the group's second contact, items.get(1), the
        // one read into tapped.
        click(rows.findViewHolderForAdapterPosition(2).itemView);
        FileDetailsActivity details = follow(screen);
        assertEquals(tapped, ((TextView) details.findViewById(R.id.filepath_textView)).getText().toString());

        click(details.findViewById(R.id.deletefile_btn));
        // The details screen shows an androidx AlertDialog, so it is found through ShadowDialog
        // rather than ShadowAlertDialog.
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, names().size());
        assertFalse(names().contains(tapped));
    }

    @Test
    public void aScreenStartedAgainKeepsItsGroups() throws Exception {
        contact("Ann", "+1 555 123 4567");
        contact("Ann Work", "15551234567");
        ActivityController<ContactsActivity> screen = Robolectric.buildActivity(ContactsActivity.class).setup();
        // A full pause, stop, restart and resume cycle; one group of two afterwards shows the
        // groups were neither cleared nor added to again.
        screen.pause().stop().restart().start().resume();
        assertEquals(1, screen.get().groups.size());
        assertEquals(2, screen.get().groups.get(0).items.size());
    }

    private static RawContact number(String id, String number) {
        // normalizedNumber is set to the raw text, so grouping sees the digits exactly as given.
        RawContact contact = new RawContact();
        contact.id = id;
        contact.number = number;
        contact.normalizedNumber = number;
        return contact;
    }

    /** The ids in each group that grouping the parsed (matched) and unparsed numbers gives. */
    private static List<List<String>> grouped(List<RawContact> matched, List<RawContact> unmatched) {
        // get() without setup means onCreate never runs and no scan fills the lists, so only the
        // numbers given here are grouped.
        ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class).get();
        screen.matchedContacts.addAll(matched);
        screen.unmatchedContacts.addAll(unmatched);
        screen.groupDuplicates();
        List<List<String>> groups = new ArrayList<>();
        // Each group is read in its stored order, which the assertions below compare exactly.
        for (ArrayList<RawContact> group : screen.duplicateGroupMap.values()) {
            List<String> ids = new ArrayList<>();
            for (RawContact contact : group) {
                ids.add(contact.id);
            }
            groups.add(ids);
        }
        return groups;
    }

    /** A number that ends others joins their one group, once, however the suffixes overlap. */
    @Test
    public void everyNumberSharingAnEndingJoinsOneGroupOnce() {
        // two parsed numbers that both end one unparsed number
        assertEquals(Arrays.asList(Arrays.asList("1", "3", "2")), grouped(
                Arrays.asList(number("1", "5551234"), number("2", "15551234")),
                Arrays.asList(number("3", "0015551234"))));
        // a parsed number that ends a group's key, and two more unparsed numbers that end with it
        assertEquals(Arrays.asList(Arrays.asList("1", "3", "2", "4", "5")), grouped(
                Arrays.asList(number("1", "15551234"), number("2", "5551234")),
                Arrays.asList(number("3", "0015551234"), number("4", "005551234"), number("5", "0005551234"))));
    }

    @Test
    public void numbersThatDoNotParseAreGroupedOnlyWhenEqual() throws Exception {
        // The two *123# numbers are equal and *124# differs, so only the two voicemail entries
        // group.
        contact("Voicemail", "*123#");
        contact("Voicemail 2", "*123#");
        contact("Balance", "*124#");
        ContactsActivity screen = scan();
        assertEquals(1, screen.groups.size());
        assertEquals(new HashSet<>(Arrays.asList("Voicemail", "Voicemail 2")), new HashSet<>(labels(screen.groups.get(0))));
    }

    @Test
    public void withoutSharedNumbersTheNotFoundViewsShow() throws Exception {
        // Two different numbers give no group, so the delete button is gone and the not-found
        // layout is shown.
        contact("Ann", "+1 555 123 4567");
        contact("Bob", "+44 20 7946 0000");
        ContactsActivity screen = scan();
        assertTrue(screen.groups.isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.deletebtn).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dup_not_found_layout).getVisibility());
    }
}
