/*
 * Hosts one list fragment chosen by the "target" extra. readExtras stores the target and defaults
 * to the menu list. On a fresh start, initView creates the matching fragment by reflection, hands
 * it this screen's extras as arguments and adds it to the container. A target it cannot use closes
 * the screen.
 */
package com.cucumber.clashroyaleguide.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.fragment.ArticleListFragment;
import com.cucumber.clashroyaleguide.fragment.CardListFragment;
import com.cucumber.clashroyaleguide.fragment.DeckListFragment;
import com.cucumber.clashroyaleguide.fragment.MenuListFragment;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class ListActivity extends BaseActivity {

    /**
     * Each class here needs a public no-argument constructor, since getFragment creates the
     * fragment through one.
     */
    private static Map<String, Class> fragmentMap = new HashMap<String, Class>();

    static {
        fragmentMap.put("VIEW_LIST_DECKS", DeckListFragment.class);
        fragmentMap.put("VIEW_LIST_MENU", MenuListFragment.class);
        fragmentMap.put("VIEW_LIST_CARDS", CardListFragment.class);
        fragmentMap.put("VIEW_LIST_ARTICLES", ArticleListFragment.class);
    }
    private String target;

    @Override
    protected int onLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        if (savedInstanceState == null) {
            Fragment fragment = getFragment(target);
            if (fragment == null) {
                finish();
                return;
            }
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void readExtras(Bundle extras) {
        target = extras.getString("target", "VIEW_LIST_MENU");
    }

    private Fragment getFragment(String target) {
        Fragment fragment = null;
        try {
            // A target not in the map makes get return null, so this line throws. The catch prints
            // the error and null is returned, which makes initView finish.
            Constructor<?> ctor = fragmentMap.get(target).getConstructor();
            fragment = (Fragment) ctor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }
}
