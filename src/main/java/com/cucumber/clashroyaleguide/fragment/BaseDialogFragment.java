/*
 * Shows a titled list dialog whose entries and tap handler come through the three-argument
 * constructor. onCreateDialog copies the list into a CharSequence array for
 * AlertDialog.Builder.setItems, so the listener receives the index of the tapped entry in
 * listItems.
 */
package com.cucumber.clashroyaleguide.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class BaseDialogFragment extends DialogFragment{
    String title;
    List<String> listItems;
    DialogInterface.OnClickListener onClickListener;

    /**
     * All fields stay null here. onCreateDialog needs listItems, so only the three-argument
     * constructor gives a working dialog. One that the system recreates through this constructor
     * closes at once.
     */
    public BaseDialogFragment(){

    }

    /**
     * Lint flags fragments with constructors that take arguments, because the system recreates
     * fragments only through the no-argument one.
     */
    @SuppressLint("ValidFragment")
    public BaseDialogFragment(String title, @NonNull List<String> listItems, @NonNull DialogInterface.OnClickListener onClickListener) {
        this.title = title;
        this.listItems = listItems;
        this.onClickListener = onClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no items, setShowsDialog(false) keeps the fragment from trying to show the null
        // dialog, and the fragment removes itself.
        if (listItems == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // toArray keeps list order, so entry n in the dialog is listItems.get(n).
        CharSequence[] cs = listItems.toArray(new CharSequence[listItems.size()]);
        Log.d("CS", Arrays.toString(cs));
        builder.setTitle(title).setItems(cs, onClickListener);
        return builder.create();
    }
}
