package com.syneno.photocollage.photogrid.photoallinone.birthdays.model.events;

import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Contact;

import java.util.ArrayList;

/**
 * Posted through EventBus when the contacts with a birthday have been read.
 */
public class ContactsLoadedEvent {
    private ArrayList<Contact> contacts;

    public ContactsLoadedEvent(ArrayList<Contact> contacts) {
        this.contacts = contacts;
    }

    public ArrayList<Contact> getContacts() {
        return contacts;
    }
}
