/*
 * Feeds a two-page pager of message lists. The titles list fixes both the page count and the tab
 * labels. getItem builds each page's MessageListFragment the first time it is asked for, passing 1
 * for page 0 and 2 for page 1. It then keeps the fragment in a public field, so later calls for
 * that position return the same instance.
 */
package com.quavedex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quavedex.ui.MessageListFragment;

import java.util.ArrayList;
import java.util.List;

public class MessagePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * A title's place in this list is its page position, so adding a title also needs a matching
     * case in getItem.
     */
    private List<String> titles = new ArrayList<String>();

    public Fragment mOrderMessageFragment;
    public Fragment mSystemMessageFragment;

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
        titles.add("订单消息");
        titles.add("系统消息");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {

            case 0:
                if(null == mOrderMessageFragment){
                    mOrderMessageFragment = MessageListFragment.newInstance(1);
                }

                fragment = mOrderMessageFragment;
                break;

            case 1:
                if(null == mSystemMessageFragment){
                    mSystemMessageFragment = MessageListFragment.newInstance(2);
                }

                fragment = mSystemMessageFragment;
                break;

            // Only positions 0 and 1 get a fragment; any other position returns null.
            default:

        }

        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
