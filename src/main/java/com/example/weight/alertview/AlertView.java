/*
 * Builds a list dialog whose items are the destructive labels followed by the other labels. A tap
 * on an item reports that item's index in the combined list, and the optional cancel button
 * reports -1. The dialog is built once in the constructor, and show() only displays it.
 */
package com.example.weight.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择框：按钮依次为 destructive 与 others，点击回调其下标，取消回调 -1
 */
public class AlertView {

    public enum Style {
        ActionSheet
    }

    private AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        // The order of the combined list sets the reported index: with destructive {"A"} and
        // others {"B","C"}, tapping C reports 2. Either array may be null and then adds nothing.
        List<String> buttons = new ArrayList<>();
        if (destructive != null) {
            buttons.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            buttons.addAll(Arrays.asList(others));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setItems(buttons.toArray(new String[buttons.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        onItemClickListener.onItemClick(AlertView.this, which);
                    }
                });
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    onItemClickListener.onItemClick(AlertView.this, -1);
                }
            });
        }
        dialog = builder.create();
        // The window can only be moved after create(), which is why the gravity is set here.
        if (style == Style.ActionSheet) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void show() {
        dialog.show();
    }
}
