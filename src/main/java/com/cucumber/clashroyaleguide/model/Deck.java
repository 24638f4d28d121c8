/*
 * Carries a deck's strings and its two Card lists, filled by Gson or rebuilt from a Parcel.
 * writeToParcel writes name, arena, type, cost, cards, audits and guide, and the Parcel
 * constructor reads them back in that same order.
 */
package com.cucumber.clashroyaleguide.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Gson model of a deck. guide is the URL of the deck's guide page. Parcelable, since
 * DeckListAdapter passes it to DeckDetailActivity under "deck".
 */
public class Deck implements Parcelable {
    private String name;
    private String arena;
    private String type;
    private String cost;
    private List<Card> cards;
    private List<Card> audits;
    private String guide;

    public Deck() {

    }

    protected Deck(Parcel in) {
        name = in.readString();
        arena = in.readString();
        type = in.readString();
        cost = in.readString();
        // createTypedArrayList rebuilds each Card through Card.CREATOR; a list that writeTypedList
        // wrote as null comes back null.
        cards = in.createTypedArrayList(Card.CREATOR);
        audits = in.createTypedArrayList(Card.CREATOR);
        guide = in.readString();
    }

    /**
     * Needed for a Deck to be read back out of an Intent extra or a Bundle.
     */
    public static final Creator<Deck> CREATOR = new Creator<Deck>() {
        @Override
        public Deck createFromParcel(Parcel in) {
            return new Deck(in);
        }

        @Override
        public Deck[] newArray(int size) {
            return new Deck[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getArena() {
        return arena;
    }

    public String getType() {
        return type;
    }

    public String getCost() {
        return cost;
    }

    public List<Card> getCards() {
        return cards;
    }

    public List<Card> getAudits() {
        return audits;
    }

    public String getGuide() {
        return guide;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(arena);
        dest.writeString(type);
        dest.writeString(cost);
        // Each Card is written by its own writeToParcel, so Card's field order is nested inside
        // this one.
        dest.writeTypedList(cards);
        dest.writeTypedList(audits);
        dest.writeString(guide);
    }
}
