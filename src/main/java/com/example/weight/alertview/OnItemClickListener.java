package com.example.weight.alertview;

public interface OnItemClickListener {
    /**
     * @param o        the AlertView
     * @param position the button's index, -1 for cancel
     */
    void onItemClick(Object o, int position);
}
