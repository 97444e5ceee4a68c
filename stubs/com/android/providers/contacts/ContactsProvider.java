// Stand-in for the phone's contacts provider (authority com.android.contacts), which does not
// exist under Robolectric: it keeps in memory the contacts that a caller inserts, answers a query
// with the columns asked for, and applies updates. The host registers it; the app never does.
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContactsProvider extends ContentProvider {

    private final Map<Long, ContentValues> contacts = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = contacts.size() + 1;
        ContentValues contact = new ContentValues(values);
        contact.put(ContactsContract.Contacts._ID, id);
        contacts.put(id, contact);
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Selection, selectionArgs and sortOrder are ignored and projection must be non-null here,
        // unlike the platform provider, which filters, sorts and returns default columns for null.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues contact : contacts(uri)) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = contact.get(projection[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Collection<ContentValues> updated = contacts(uri);
        for (ContentValues contact : updated) {
            contact.putAll(values);
        }
        return updated.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete");
    }

    @Override
    public String getType(Uri uri) {
        // Gives no MIME type, unlike the platform provider.
        return null;
    }

    /** All contacts for .../contacts, the one with that id for .../contacts/id. */
    private Collection<ContentValues> contacts(Uri uri) {
        if (uri.getPathSegments().size() < 2) {
            return contacts.values();
        }
        ContentValues contact = contacts.get(ContentUris.parseId(uri));
        return contact == null ? Collections.<ContentValues>emptyList() : Collections.singletonList(contact);
    }
}
