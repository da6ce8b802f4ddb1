/*
 * Mutable holder for one contact's name, phone, tag, selection flag and list position. The fields
 * are package-private, so code in this package can read them directly. Position has a setter but
 * no getter.
 */
package com.ixberel.getmylocation.data;

public class Contact {
    String name;
    String phone;
    String tag;
    boolean selected;
    int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTag() {
        return tag;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
