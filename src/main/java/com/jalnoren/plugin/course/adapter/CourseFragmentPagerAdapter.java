/*
 * ViewPager2 adapter that serves fragments straight from a caller-supplied list instead of
 * creating new ones. Page ids come from each fragment's hashCode, and containsItem searches the
 * current list for them. After setData replaces the list, FragmentStateAdapter can then tell which
 * existing fragments are still present.
 */
package com.jalnoren.plugin.course.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class CourseFragmentPagerAdapter extends FragmentStateAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;


    public CourseFragmentPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> data) {
        super(fragmentManager, lifecycle);
        this.fragmentManager = fragmentManager;
        this.fragments = data;
    }

    public void setData(List<Fragment> data) {
        fragments = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // getItemId and containsItem must use the same hashCode rule, or fragments still in the
        // list would be treated as removed.
        return fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : fragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
