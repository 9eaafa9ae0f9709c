package com.taltanix.japanesephrases.activity;

public class SwipeActivity extends BaseActivity {
    public boolean swipeAnyWhere;

    public void setSwipeAnyWhere(boolean swipeAnyWhere) {
        this.swipeAnyWhere = swipeAnyWhere;
    }
}
