/*
 * Finds contacts that share a phone number and lets the user delete the extra copies. onCreate
 * resets FileDetailsHolder.checkedState, so the next onStart runs LoadContactsTask. In the
 * background the task reads every phone row through loadContacts and splits the rows into
 * matchedContacts, keyed by their parsed national number, and unmatchedContacts, which keep the
 * raw string. groupDuplicates then fills duplicateGroupMap, and buildGroups turns that map into
 * the Section list the ContactsAdapter shows. On the main thread, onPostExecute counts the
 * selected items through updateDeleteButton and reveals the delete button; confirming the dialog
 * removes the selected items and deletes the flagged ones from the contacts provider.
 */
package com.draronor.apps.duplicate;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Debug;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuyenmonkey.mkloader.MKLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ContactsActivity extends AppCompatActivity implements d.c.a.a.a.c_2.c_3
{
    Context appContext = this;
    /**
     * Its layout manager and adapter are attached in onCreate; the adapter is created with the
     * groups list itself.
     */
    RecyclerView recyclerView; //our reclycler view objecta
    ContactsAdapter contactAdapter;  //reclyclerview adapter
    String currentPhoneNumber;
    /**
     * Holds one entry per phone row, not per contact, so a contact with two numbers appears twice
     * with the same id string.
     */
    List<RawContact> allContacts;
    /**
     * Holds the entries that libphonenumber parsed; their normalizedNumber is the national number
     * as decimal digits.
     */
    List<RawContact> matchedContacts = new ArrayList<>();
    /**
     * Holds the entries whose parse threw; their normalizedNumber is still the raw number text as
     * stored in the provider.
     */
    List<RawContact> unmatchedContacts = new ArrayList<>();
    /**
     * Maps a group key to the contacts in that group. A key is a national number from the first
     * two passes of groupDuplicates or a raw number from the third, and both kinds share one map.
     */
    HashMap<String, ArrayList<RawContact>> duplicateGroupMap = new HashMap<String, ArrayList<RawContact>>();
    /**
     * Is set only during a single loose-key search in the first pass of groupDuplicates and is
     * reset to false right after that search.
     */
    Boolean groupMatchFlag = false;
    ScrollView scrollView;
    LinearLayout contentLayout;
    MKLoader progressLoader;
    LinearLayout progressLayout;
    CountDownTimer countDownTimer;
    Button deleteButton;
    TextView noDuplicatesText;
    public Toolbar toolbar;
    /**
     * Numbers the sections as buildGroups creates them; it is not reset, so a second build would
     * continue from the last value.
     */
    private int groupCounter = 0;
    /**
     * Holds the number of selected items from the last updateDeleteButton call; the delete handler
     * passes it on through FileDetailsHolder.position.
     */
    int selectedCount;
    /**
     * This field is reused: updateDeleteButton fills it with a flat copy of all items, and the
     * delete handler points it at each group's own item list in turn.
     */
    List<MediaItem> selectedContacts;
    MenuItem menuItem;
    List<MediaItem> tempGroupContacts;
    /**
     * The adapter holds this same list from onCreate, so buildGroups adds to what the RecyclerView
     * shows.
     */
    List<Section> groups = new ArrayList<>();

    d.c.a.a.a.c_2 billingHelper;

    /**
     * Counts the selected items across every group and writes the total into the delete button's
     * two-line label. For example, groups of three and two items built by buildGroups have the
     * first item of each unselected, so the label shows 3. The adapter is refreshed first, so the
     * list matches the count.
     */
    public void updateDeleteButton()
    {
        contactAdapter.setGroups(groups);
        selectedCount = 0;
        selectedContacts = new ArrayList<>();
        contactAdapter.notifyDataSetChanged();

        // Flattens all groups into one list so that a single loop can count the selected items.
        for (int i=0; i<groups.size(); i++)
        {
            selectedContacts.addAll(groups.get(i).items);
        }

        for(MediaItem item : selectedContacts)
        {
            if(item.isSelected())
            {
                selectedCount++;
            }
        }
        // The label is the localized DeleteNow text, a line break, and then the count with the
        // localized Contacts word in parentheses.
        String DeleteNow = getResources().getString(R.string.DeleteNow);
        String Contacts = getResources().getString(R.string.Contacts);
        deleteButton.setText(DeleteNow+"\n"+"( "+selectedCount+" "+Contacts+" )");
    }


    /**
     * Builds duplicateGroupMap in three passes and marks each placed contact as flagged. Pass one
     * pairs parsed and unparsed entries when the raw number ends with the national number. Pass
     * two pairs parsed entries when either national number ends with the other. Pass three pairs
     * unparsed entries whose raw numbers are exactly equal. The passes share the flags, so a
     * contact placed by an earlier pass is mostly skipped by later checks. The method must run
     * after both lists are filled and before buildGroups.
     */
    public void groupDuplicates()
    {
        for(int i = 0; i<matchedContacts.size(); i++)
        {
            // OU is the national number of the parsed entry, for example "5551234567" from "+1 555
            // 123 4567".
            String normalizedNumberOU = matchedContacts.get(i).normalizedNumber;

            for (RawContact unmatchedContact : unmatchedContacts)
            {
                String normalizedNumberMU = unmatchedContact.normalizedNumber;
                // Suffix test against the unparsed raw text. A stored raw "5551234567" or
                // "0015551234567" ends with "5551234567" and matches, while a raw text with spaces
                // or dashes inside the digits does not.
                if (Boolean.valueOf(normalizedNumberMU.endsWith(normalizedNumberOU)))
                {
                    // An exact group already exists for this national number, so at most one of
                    // the two contacts is added. The unparsed one is tried first, and the parsed
                    // one only if the unparsed one was already placed elsewhere.
                    if (duplicateGroupMap.containsKey(normalizedNumberOU))
                    {
                        if(unmatchedContact.flagged == false)
                        {
                            ArrayList list = duplicateGroupMap.get(normalizedNumberOU);
                            list.add(unmatchedContact);

                            //Update flag to true because we added the contact to group
                            unmatchedContact.flagged = true;
                            duplicateGroupMap.put(normalizedNumberOU, list);
                        }
                        else
                        {
                            if(matchedContacts.get(i).flagged == false)
                            {
                                ArrayList list = duplicateGroupMap.get(normalizedNumberOU);
                                list.add(matchedContacts.get(i));

                                //Update flag to true because we added the contact to group
                                matchedContacts.get(i).flagged = true;
                                duplicateGroupMap.put(normalizedNumberOU, list);
                            }
                        }
                    }
                    else
                    {
                        /*If this is the part is reached it means the hashmap does not contain the normalized number
                        * Iterate through the hasmap and check if you encounter a similar entry*/

                        if (!duplicateGroupMap.containsKey(normalizedNumberOU))  //Group does not exists
                        {
                            groupMatchFlag = false; //Group does not exist, i.e:does not match exactly

                            //Do a loose search in the hashmaps keys
                            for (String key : duplicateGroupMap.keySet())
                            {
                                if (Boolean.valueOf(key.endsWith(normalizedNumberOU)))  //Loose match found
                                {
                                    ArrayList list = duplicateGroupMap.get(key);
                                    //Add the contacts that are in no group yet to an equivalent group in the hashmap.
                                    if (matchedContacts.get(i).flagged == false)
                                        list.add(matchedContacts.get(i));
                                    if (unmatchedContact.flagged == false)
                                        list.add(unmatchedContact);

                                    //Update flags to true because we added the contacts to group
                                    matchedContacts.get(i).flagged = true;
                                    unmatchedContact.flagged = true;
                                    duplicateGroupMap.put(key, list);
                                    groupMatchFlag = true;  //Confirm that a loose match was found
                                    break;
                                }
                            }

                            // An unparsed contact already in a group is not put in a second one.
                            if (groupMatchFlag == false && unmatchedContact.flagged == false) //This is the part when a group with an exact match AND a loose match is not found.
                            {
                                /*Create a new hashmap entry*/
                                duplicateGroupMap.put(normalizedNumberOU, new ArrayList<RawContact>());
                                //Add current entry to it
                                ArrayList list = duplicateGroupMap.get(normalizedNumberOU);
                                list.add(matchedContacts.get(i));
                                //Update flag to true because we added the contact to group
                                matchedContacts.get(i).flagged = true;
                                //Add the unmatched contact with same number to the entry
                                list.add(unmatchedContact);
                                duplicateGroupMap.put(normalizedNumberOU, list);
                                //Update flag to true because we added the contact to group
                                unmatchedContact.flagged = true;
                            }
                            groupMatchFlag = false; //Reset flag to false
                        }
                    }
                }
            }
        }

        // Pass two compares every pair of parsed entries, so each pair is seen twice, once in each
        // order. The suffix test in both directions lets a number with and without a trunk or area
        // prefix meet, for example "5551234567" and "1234567".
        for(int i = 0; i<matchedContacts.size(); i++)
        {
            String normalizedNumberOU = matchedContacts.get(i).normalizedNumber;

            for (RawContact matchedContact : matchedContacts)
            {
                // Skips pairs whose ids are the same reference. Every row that loadContacts builds
                // for one contact shares one id string, so a contact's own numbers are not paired
                // with each other here.
                if(matchedContact.getId() != matchedContacts.get(i).getId())
                {
                    String normalizedNumberOM = matchedContact.normalizedNumber;
                    Boolean match1 = normalizedNumberOM.endsWith(normalizedNumberOU);
                    Boolean match2 = normalizedNumberOU.endsWith(normalizedNumberOM);
                    if(match1  || match2)
                    {
                        // When the key exists, only the other contact is added, and only if it is
                        // not yet placed. The entry at index i is assumed to be already in that
                        // group.
                        if (duplicateGroupMap.containsKey(normalizedNumberOU))
                        {
                            if(matchedContact.flagged == false)
                            {
                                ArrayList list = duplicateGroupMap.get(normalizedNumberOU);
                                list.add(matchedContact);

                                //Update flag to true because we added the contact to group
                                matchedContact.flagged = true;
                                duplicateGroupMap.put(normalizedNumberOU, list);
                            }
                        }
                        else
                        {
                            // A new group is opened only if the entry at index i is still
                            // unplaced, so a contact already grouped in pass one does not start a
                            // second group.
                            if (!duplicateGroupMap.containsKey(normalizedNumberOU) && matchedContacts.get(i).flagged == false)  //Group does not exists
                            {
                                /*Create a new hashmap entry*/
                                duplicateGroupMap.put(normalizedNumberOU, new ArrayList<RawContact>());
                                //Add current entry to it
                                ArrayList list = duplicateGroupMap.get(normalizedNumberOU);
                                list.add(matchedContacts.get(i));
                                //Update flag to true because we added the contact to group
                                matchedContacts.get(i).flagged = true;
                                //Add the matched contact with same number to the entry
                                list.add(matchedContact);
                                duplicateGroupMap.put(normalizedNumberOU, list);
                                //Update flag to true because we added the contact to group
                                matchedContact.flagged = true;
                            }
                        }
                    }
                }
            }
        }
        //For exact numeric match between unmatched contacts
        for(int i = 0; i<unmatchedContacts.size(); i++)
        {
            String normalizedNumberOU = unmatchedContacts.get(i).number;

            // Entries already placed by pass one are skipped both as the outer entry and as the
            // inner candidate.
            if(unmatchedContacts.get(i).flagged == false)
            {

                for (RawContact unmatchedContact : unmatchedContacts)
                {
                    if(unmatchedContact.flagged == false)
                    {
                        if (unmatchedContact.getId() != unmatchedContacts.get(i).getId())
                        {
                            String normalizedNumberOM = unmatchedContact.number;
                            Boolean match1 = normalizedNumberOM.equals(normalizedNumberOU);
                            if (match1)
                            {
                                if (duplicateGroupMap.containsKey(normalizedNumberOU))
                                {
                                    if(unmatchedContact.flagged == false)
                                    {
                                        ArrayList list = duplicateGroupMap.get(normalizedNumberOU);
                                        list.add(unmatchedContact);

                                        //Update flag to true because we added the contact to group
                                        unmatchedContact.flagged = true;
                                        duplicateGroupMap.put(normalizedNumberOU, list);
                                    }
                                }
                                else
                                {
                                // The first time two equal raw numbers meet, a group is created
                                // holding both. Later equal entries then take the branch above and
                                // are appended to the same key.
                                if (!duplicateGroupMap.containsKey(normalizedNumberOU) && unmatchedContacts.get(i).flagged == false)  //Group does not exists
                                {   /*Create a new hashmap entry*/
                                    duplicateGroupMap.put(normalizedNumberOU, new ArrayList<RawContact>());
                                    //Add current entry to it
                                    ArrayList list = duplicateGroupMap.get(normalizedNumberOU);
                                    list.add(unmatchedContacts.get(i));
                                    //Update flag to true because we added the contact to group
                                    unmatchedContacts.get(i).flagged = true;
                                    //Add the matched contact with same number to the entry
                                    list.add(unmatchedContact);
                                    duplicateGroupMap.put(normalizedNumberOU, list);
                                    //Update flag to true because we added the contact to group
                                    unmatchedContact.flagged = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }




    /**
     * Turns each map entry holding more than one contact into a Section. HashMap order is
     * unspecified, so group order can change between runs.
     */
    void buildGroups()
    {


        try
        {
            // Entries with a single contact are dropped, so only real duplicates become sections.
            // The iteration order follows the HashMap.
            for (String key : duplicateGroupMap.keySet())
            {
                tempGroupContacts = new ArrayList<>();
                Boolean firstItemFlag = true;
                ArrayList<RawContact> duplicatesArray = duplicateGroupMap.get(key);

                //Only add values to the arraylist and form the group when it contains more than 1 item
                if(duplicatesArray.size() > 1)
                {
                    for (RawContact contact : duplicatesArray)
                    {
                        // The first contact of each group is created unselected and every later
                        // one selected, so by default one copy per group is kept and the rest are
                        // marked for deletion.
                        if(firstItemFlag)
                        {
                            String name = contact.getName();
                            String phone = contact.getNumber();
                            String extra = contact.getId();
                            Boolean factpic = contact.getFlag();
                            tempGroupContacts.add(new MediaItem(phone, name, false, extra, factpic));

                            firstItemFlag = false;
                        }

                        else
                        {

                            String name = contact.getName();
                            String phone = contact.getNumber();
                            String extra = contact.getId();
                            Boolean factpic = contact.getFlag();
                            tempGroupContacts.add(new MediaItem(phone, name, true, extra, factpic));
                        }
                    }
                    // The section gets the title "Group " with the zero-based counter, and the
                    // counter plus one as its third argument; for the first group that is "Group
                    // 0" and 1.
                    groups.add(new Section(tempGroupContacts, "Group "+groupCounter, groupCounter+1));
                    groupCounter++;
                }
            }
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Returns one RawContact per phone row of every contact that reports a phone number. For each
     * such contact it runs a second query on the phone table filtered by CONTACT_ID. It decodes
     * the contact photo once and shares the same Bitmap and photo URI across all of that contact's
     * rows. normalizedNumber starts as a copy of the raw number; LoadContactsTask later replaces
     * it for the numbers it can parse.
     */
    public List<RawContact> loadContacts(Context context)
    {
        List<RawContact> contactList=new ArrayList<>();
        ContentResolver contentResolver=context.getContentResolver();
        Cursor cursor=contentResolver.query(ContactsContract.Contacts.CONTENT_URI,null,null,null,null);
        InputStream inputStream;
        Bitmap photo;
        Uri photoUri;
        // With zero rows the loop is skipped and an empty list is returned after the cursor is
        // closed.
        if(cursor.getCount()>0)
        {
            while (cursor.moveToNext())
            {
                String id=cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                int hasPhoneNumber=cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // Contacts without a phone number are skipped, so no photo is decoded for them.
                if(hasPhoneNumber>0)
                {
                    //This is to read multiple phone numbers associated with the same contact
                    Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    inputStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(id)));

                    photoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                            new Long(id)), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

                    photo = null;
                    // openContactPhotoInputStream returns null when the contact has no photo, so
                    // photo stays null in that case.
                    if (inputStream != null)
                    {
                        photo = BitmapFactory.decodeStream(inputStream);
                        try
                        {
                            inputStream.close();
                        }
                        catch (IOException e)
                        {
                        }
                    }

                    while (phoneCursor.moveToNext())
                    {
                        RawContact rawContact=new RawContact();
                        rawContact.id=id;

                        // The display name comes from the outer contacts cursor, so every number
                        // row of one contact carries the same name.
                        rawContact.displayName= cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                        rawContact.number=phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        rawContact.normalizedNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        rawContact.photo=photo;
                        rawContact.photoUri=photoUri;
                        contactList.add(rawContact);
                    }
                    phoneCursor.close();
                }

            }
        }
        cursor.close();
        return contactList;
    }
    /**
     * Stops the pending reveal timer and finishes when a timer exists, then always starts
     * StartActivity with CLEAR_TOP and NEW_TASK. The base implementation is not called.
     */
    @Override
    public void onBackPressed()
    {
        try
        {
            if(countDownTimer != null)
            {
                countDownTimer.cancel();
                finish();
            }
        }
        catch (Exception e)
        {
            finish();
        }

        Intent i = new Intent(ContactsActivity.this, StartActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        // Clearing this shared static flag makes the onStart that follows run the load task again
        // for this new screen.
        FileDetailsHolder.checkedState = false;


        billingHelper = new d.c.a.a.a.c_2(this, "YOUR_LICENSE_KEY", this);
        billingHelper.n();


        noDuplicatesText = findViewById(R.id.no_dup_found_txt);
        contentLayout = findViewById(R.id.mainlayout);
        scrollView = findViewById(R.id.your_scrollview);
        recyclerView = findViewById(R.id.recycler_view); //get the recyclerview reference
        progressLoader = findViewById(R.id.mkprogress);
        progressLayout = findViewById(R.id.progresslayout);
        deleteButton = findViewById(R.id.deletebtn);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);  //Get a LinearLayoutManager instance
        recyclerView.setLayoutManager(layoutManager);   //Set the linear layout manager
        recyclerView.setHasFixedSize(true);
        // The adapter gets the groups list, which is empty until buildGroups fills it in the
        // background.
        contactAdapter = new ContactsAdapter(this, groups);
        recyclerView.setAdapter(contactAdapter);    //Initialise the adapter with the contacts arraylist


        toolbar = findViewById(R.id.toolbar2);
        toolbar.inflateMenu(R.menu.menu);
        toolbar.setNavigationIcon(R.drawable.back_icon_2);
        Menu menu = toolbar.getMenu();
        MenuItem item = menu.findItem(R.id.option5);
        // Disables option5 in the toolbar menu; this menu is inflated separately from the one in
        // onCreateOptionsMenu.
        item.setEnabled(false);

        // Splash.purchasedProduct is a static string; the value "item3" is checked here and again
        // in onPostExecute.
        if(Splash.purchasedProduct != null) {
            if (Splash.purchasedProduct.equals("item3")) {
                menuItem.setEnabled(false);
            }
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(ContactsActivity.this, StartActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }
        });
        // The delete action asks for confirmation first; only the positive button changes data.
        deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(ContactsActivity.this);
                builder.setTitle(R.string.Confirm);
                builder.setMessage(R.string.Sure);
                builder.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Re-sends the current groups to the adapter before walking them, so the
                        // indices passed to removeItem refer to the same lists.
                        contactAdapter.setGroups(groups);
                        //For more than 1 group, in order to delete all selected contacts under all groups
                        //We must proceed by handling each group separately

                        //Iterate through groups
                        for(int g =0; g<groups.size(); g++)
                        {
                            // Points at the group's own item list rather than a copy, so removals
                            // through the adapter are seen here and the reverse walk keeps the
                            // remaining indices valid.
                            selectedContacts = groups.get(g).items;
                            //Entries are removed while iterating, so the list is walked in reverse
                            for (int j = selectedContacts.size() - 1; j >= 0; j--)
                            {
                                MediaItem item = selectedContacts.get(j);
                                if (item.selected)
                                {
                                    //Remove its entry in the group
                                    contactAdapter.removeItem(g, j);

                                    // Only items whose flag is set are deleted from the provider.
                                    // Others are just removed from the group. The extra field
                                    // holds the contact id, and deleting the Contacts URI with
                                    // that id removes the whole contact, not only one of its
                                    // numbers.
                                    if (item.getFlag())
                                    {
                                        Uri contacturi = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, item.getExtra() );
                                        getContentResolver().delete(contacturi, null, null);
                                    }
                                }
                            }
                        }

                        contactAdapter.setGroups(groups);
                        dialog.dismiss();



                        Intent i = new Intent(ContactsActivity.this, StartActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Sets shared static state before leaving; position receives the selected
                        // count from the last updateDeleteButton call, not the number actually
                        // deleted.
                        FileDetailsHolder.sharedFlag = true;
                        FileDetailsHolder.position = selectedCount;

                        startActivity(i);


                    }
                });
                builder.setNegativeButton(R.string.No, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });

        // Only option2 is handled; it opens an ACTION_VIEW intent for a store page built from this
        // app's package name. Returning false reports every item as not consumed.
        toolbar.setOnMenuItemClickListener
                (new Toolbar.OnMenuItemClickListener()
                 {
                     @Override
                     public boolean onMenuItemClick(MenuItem item)
                     {
                         if(item.getItemId() == R.id.option2)
                         {
                             startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                         }
                         return false;
                     }
                 });


    }



    /**
     * Does the slow reading, parsing and grouping off the main thread and updates the views in
     * onPostExecute. As an inner class it writes the activity's lists, map and groups directly.
     * The constructor's context is not kept; loading uses the activity's appContext.
     */
    public class LoadContactsTask extends AsyncTask<Void,Void,Void> {

        LoadContactsTask(Context context)
        {
            Context applicationContext = context.getApplicationContext();

        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg)
        {
            // When a debugger is attached, the worker thread waits for it before loading.
            if (Debug.isDebuggerConnected())
            {
                Debug.waitForDebugger();
            }
            try
            {
                allContacts = loadContacts(appContext);

                // Sorts every phone row into matchedContacts or unmatchedContacts with a fresh
                // copy and flagged set to false. A parse that throws, or an empty number that
                // makes charAt(0) throw, sends the row to unmatchedContacts with its raw text.
                for(int i = 0; i<allContacts.size(); i++)
                {
                    try {
                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

                        currentPhoneNumber = allContacts.get(i).number;

                        // A leading '+' is forced so the number can be parsed with an empty
                        // region. For example, "15551234567" becomes "+15551234567", which gives
                        // country code 1 and national number 5551234567. A number that the library
                        // cannot read as international throws and goes to unmatchedContacts.
                        if (Character.valueOf(currentPhoneNumber.charAt(0)) != ('+'))
                        {
                            currentPhoneNumber = "+" + currentPhoneNumber;
                        }


                        // parse number with the device country; the result is not used
                        phoneUtil.parse(currentPhoneNumber, Locale.getDefault().getCountry());

                        // parse number with country telephone code
                        Phonenumber.PhoneNumber numberProto = phoneUtil.parse(currentPhoneNumber, "");
                        int countryCode = numberProto.getCountryCode();
                        long nationalNumber = numberProto.getNationalNumber();

                        // Country codes from the library have at most three digits, so parsed
                        // numbers pass this check and are added to matchedContacts with their
                        // national number.
                        if (String.valueOf(countryCode).length() < 4)
                        {
                            RawContact rawContact = new RawContact();
                            rawContact.id = allContacts.get(i).id;
                            rawContact.displayName = allContacts.get(i).displayName;
                            rawContact.number = allContacts.get(i).number;
                            rawContact.normalizedNumber = String.valueOf(nationalNumber);
                            rawContact.photo = allContacts.get(i).photo;
                            rawContact.photoUri = allContacts.get(i).photoUri;
                            rawContact.flagged = false;
                            matchedContacts.add(rawContact);

                        }

                        Log.i("code","code " + countryCode);
                        Log.i("code","national number " + nationalNumber);
                    }
                    catch (Exception e)
                    {
                        RawContact rawContact = new RawContact();
                        rawContact.id = allContacts.get(i).id;
                        rawContact.displayName = allContacts.get(i).displayName;
                        rawContact.number = allContacts.get(i).number;
                        rawContact.normalizedNumber = allContacts.get(i).normalizedNumber;
                        rawContact.photo = allContacts.get(i).photo;
                        rawContact.photoUri = allContacts.get(i).photoUri;
                        rawContact.flagged = false;
                        unmatchedContacts.add(rawContact);
                        Log.i("code","national number " + e);
                    }
                }
                // Grouping runs only after every row is sorted, because groupDuplicates compares
                // across both complete lists; buildGroups needs the finished map.
                groupDuplicates();
                buildGroups();

            }
            catch (Exception e)
            {
            }

            return null;


        }

        @Override
        protected void onPostExecute(Void result)
        {
            try
            {

                    // An empty map means no duplicate pairs were found. The delete button is
                    // hidden, the not-found views are shown, and the shared flag is set.
                    if(duplicateGroupMap.size() <= 0)
                    {
                        deleteButton.setVisibility(View.GONE);
                        noDuplicatesText.setVisibility(View.VISIBLE);
                        FileDetailsHolder.sharedFlag = true;

                        progressLayout.setVisibility(View.GONE);

                        LinearLayout duplicatesNotFoundLayout = findViewById(R.id.dup_not_found_layout);
                        duplicatesNotFoundLayout.setVisibility(View.VISIBLE);

                    }
                    else
                    {
                        // Sets the count label now, but the button stays hidden until the timer
                        // finishes 2000 ms later, when the progress view is also hidden.
                        // onBackPressed cancels this timer.
                        updateDeleteButton();
                        countDownTimer = new CountDownTimer(2000, 1000)
                        {

                            public void onTick(long mSec) {

                            }

                            public void onFinish()
                            {
                                if (Debug.isDebuggerConnected())
                                {
                                    Debug.waitForDebugger();

                                }
                                        deleteButton.setVisibility(View.VISIBLE);
                                        progressLayout.setVisibility(View.GONE);
                            }
                        }.start();


                        // When Splash.purchasedProduct equals "item3", the button and progress
                        // view are switched at once instead of after the timer.
                        if(Splash.purchasedProduct != null)
                        {
                            if (Splash.purchasedProduct.equals("item3"))
                            {
                            deleteButton.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            }
                        }
                    }
            }
            catch (Exception e)
            {

            }

        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The load runs only while the shared flag is false; the flag becomes true before the task
        // starts.
        if(!FileDetailsHolder.checkedState) {
            // Set here, so a screen that is started again does not load and group a second time.
            FileDetailsHolder.checkedState = true;
            new LoadContactsTask(appContext).execute();
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);

        // Tints only the first menu item's icon. mutate() gives this drawable its own state, so
        // the color filter does not change other users of the same icon resource.
        Drawable drawable = menu.getItem(0).getIcon();
        drawable.mutate();
        drawable.setColorFilter(getResources().getColor(R.color.whiteprogressback), PorterDuff.Mode.SRC_IN);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
            // The home/up item starts StartActivity with CLEAR_TOP and NEW_TASK, the same as the
            // toolbar navigation click and back press; other items go to the default handling.
            case android.R.id.home:
                Intent upIntent = new Intent(ContactsActivity.this, StartActivity.class);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(upIntent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void j()
    {

    }


    @Override
    public void i(int responseCode, Throwable e)
    {

    }

    @Override
    public void e()
    {

    }
}
