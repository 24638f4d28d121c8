/*
 * Carries a card's four strings, filled by Gson from JSON or rebuilt from a Parcel. writeToParcel
 * and the Parcel constructor move id, name, image and content in one order; that order must stay
 * matched on both sides, since Parcel values carry no keys.
 */
package com.cucumber.clashroyaleguide.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gson model of a card. content is the URL of the card's page. Parcelable, as it travels inside a
 * Deck.
 */
public class Card implements Parcelable {
    private String id;
    private String name;
    private String image;
    private String content;

    public Card() {

    }

    /**
     * Reads in the same order writeToParcel wrote; reordering either side puts values in the wrong
     * fields.
     */
    protected Card(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        content = in.readString();
    }

    /**
     * Android reads this static field by name to rebuild a Card, and Deck passes it to
     * createTypedArrayList.
     */
    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(content);
    }
}
