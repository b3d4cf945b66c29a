package com.syneno.photocollage.photogrid.photoallinone.birthdays.model;

/**
 * A phone contact with a birthday event; the birthday is the raw event value, "yyyy-MM-dd" or
 * "--MM-dd" when the year is not known.
 */
public class Contact {
    private String name;
    private String birthday;

    public Contact(String name, String birthday) {
        this.name = name;
        this.birthday = birthday;
    }

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }
}
