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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ContactsTest extends AppTestSupport {

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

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
        try (Cursor contacts = resolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)) {
            while (contacts.moveToNext()) {
                names.add(contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
            }
        }
        return names;
    }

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
        contact("Ann", "+1 555 123 4567");
        contact("Ann Work", "15551234567");
        contact("Bob", "+44 20 7946 0000");
        ContactsActivity screen = scan();
        assertEquals(1, screen.groups.size());
        List<MediaItem> items = screen.groups.get(0).items;
        assertEquals(new HashSet<>(Arrays.asList("Ann", "Ann Work")), new HashSet<>(labels(screen.groups.get(0))));
        assertFalse(items.get(0).isSelected());
        assertTrue(items.get(1).isSelected());
        String kept = items.get(0).getLabel();
        Button delete = screen.findViewById(R.id.deletebtn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals("Delete Now\n( 1 Contacts )", delete.getText().toString());

        click(delete);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(new HashSet<>(Arrays.asList(kept, "Bob")), new HashSet<>(names()));
        StartActivity home = follow(screen);
        assertEquals("1 Files Removed", ((TextView) home.findViewById(R.id.gb_textview)).getText().toString());
    }

    @Test
    public void aTappedContactIsDeletedFromItsDetails() throws Exception {
        contact("Ann", "+1 555 123 4567");
        contact("Ann Work", "15551234567");
        ContactsActivity screen = scan();
        RecyclerView rows = rows(screen);
        String tapped = screen.groups.get(0).items.get(1).getLabel();
        click(rows.findViewHolderForAdapterPosition(2).itemView);
        FileDetailsActivity details = follow(screen);
        assertEquals(tapped, ((TextView) details.findViewById(R.id.filepath_textView)).getText().toString());

        click(details.findViewById(R.id.deletefile_btn));
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, names().size());
        assertFalse(names().contains(tapped));
    }

    @Test
    public void numbersThatDoNotParseAreGroupedOnlyWhenEqual() throws Exception {
        contact("Voicemail", "*123#");
        contact("Voicemail 2", "*123#");
        contact("Balance", "*124#");
        ContactsActivity screen = scan();
        assertEquals(1, screen.groups.size());
        assertEquals(new HashSet<>(Arrays.asList("Voicemail", "Voicemail 2")), new HashSet<>(labels(screen.groups.get(0))));
    }

    @Test
    public void withoutSharedNumbersTheNotFoundViewsShow() throws Exception {
        contact("Ann", "+1 555 123 4567");
        contact("Bob", "+44 20 7946 0000");
        ContactsActivity screen = scan();
        assertTrue(screen.groups.isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.deletebtn).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dup_not_found_layout).getVisibility());
    }
}
