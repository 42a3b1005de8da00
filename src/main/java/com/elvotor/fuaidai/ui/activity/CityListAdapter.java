/*
 * Feeds the city list screen from the cityList owned by SelectCityActivity, which it both reads
 * and writes. The constructor precomputes the activity's indexMap and sectionTitles from each
 * item's pinyin, so cityList must be filled before the adapter is built. Positions 0, 1 and 2 each
 * get their own fixed layout (location, hot cities, total_item), and every later position is a
 * plain city row. getView rebuilds the first three rows on every call and recycles only city rows
 * through CityViewHolder.
 */
package com.elvotor.fuaidai.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.CityItem;
import com.elvotor.fuaidai.util.Logger;

import java.util.HashMap;

public final class CityListAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  /**
   * Holds the most recently bound city row and is reassigned on every city-row getView call, so it
   * never refers to a particular position.
   */
  private CityViewHolder holder;
  SelectCityActivity activity;

  public CityListAdapter(SelectCityActivity paramSelectCityActivity)
  {
    this.activity = paramSelectCityActivity;
    // Both structures are replaced rather than merged, so each new adapter discards the previous
    // index.
    paramSelectCityActivity.indexMap = new HashMap();
    paramSelectCityActivity.sectionTitles = new String[paramSelectCityActivity.cityList.size()];
    // A section starts wherever an item's title differs from the previous item's, and index 0 is
    // compared against a single space. For titles A, A, B the loop leaves indexMap {A=0, B=2} and
    // sectionTitles [A, null, B]. If a title reappears after a different one, put overwrites it
    // and the later start index wins.
    for (int i = 0; i < paramSelectCityActivity.cityList.size(); i++) {
      String str2 = SelectCityActivity.getSectionTitle(paramSelectCityActivity, ((CityItem)paramSelectCityActivity.cityList.get(i)).getPinyin());
      String str1 = i - 1 >= 0 ? SelectCityActivity.getSectionTitle(paramSelectCityActivity, ((CityItem)paramSelectCityActivity.cityList.get(i - 1)).getPinyin()) : " ";

      if (!str1.equals(str2)) {
        String str3 = SelectCityActivity.getSectionTitle(paramSelectCityActivity, ((CityItem)paramSelectCityActivity.cityList.get(i)).getPinyin());
        paramSelectCityActivity.indexMap.put(str3, Integer.valueOf(i));
        paramSelectCityActivity.sectionTitles[i] = str3;
      }
    }
  }

  @Override
  public final int getCount() {
    return this.activity.cityList.size();
  }

  @Override
  public final Object getItem(int paramInt) {
    return this.activity.cityList.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final int getItemViewType(int paramInt) {
    // Logged on every call, and the list calls this for each row it lays out.
    Logger.log(SelectCityActivity.TAG, new StringBuilder(String.valueOf(SelectCityActivity.TAG)).append(paramInt).toString());
    // Positions 0 to 2 map to their own types and all later positions share type 3, so
    // getViewTypeCount must stay 4. For example, position 7 returns 3.
    return paramInt > 3 ? 3 : paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    // The inflater is re-created from the activity's base context on each call.
    this.inflater = LayoutInflater.from(this.activity.getBaseContext());
    TextView cityname;
    TextView localTextView = null;
    int i = getItemViewType(paramInt);
    Object localObject;
    // Rows of types 0, 1 and 2 are inflated anew every time and ignore paramView, so only type 3
    // rows are ever recycled.
    if (i == 0) {
      localObject = this.inflater.inflate(R.layout.first_list_item, null);
      localTextView = (TextView)((View)localObject).findViewById(R.id.locateHint);
      cityname = (TextView)((View)localObject).findViewById(R.id.lng_city);
      cityname.setOnClickListener(new CityClickListener(this, cityname));

      ProgressBar localProgressBar = (ProgressBar)((View)localObject).findViewById(R.id.pbLocate);
      // cityStatus 1 shows the progress bar in place of the city name, and 2 shows
      // MyApplication.currentCity. Any other value leaves the layout's default visibility.
      if (this.activity.cityStatus == 1) {
        localTextView.setText("正在定位");
        cityname.setVisibility(8);
        localProgressBar.setVisibility(0);
      } else if (this.activity.cityStatus == 2) {
        localTextView.setText("当前定位城市");
        cityname.setVisibility(0);
        localProgressBar.setVisibility(8);
        cityname.setText(MyApplication.currentCity);
      }
    } else if (1 == i) {
      localObject = this.inflater.inflate(R.layout.hot_city, null);
      GridView localGridView = (GridView)((View)localObject).findViewById(R.id.hot_city);

      // A new listener and a new HotCityAdapter are attached each time this row is rebuilt.
      localGridView.setOnItemClickListener(new HotCityClickListener(this));
      localGridView.setAdapter(new HotCityAdapter(this.activity, this.activity.getBaseContext()));
      TextView localTextView2 = (TextView)((View)localObject).findViewById(R.id.hotHint);
      localTextView2.setText("热门城市");
    } else if (2 == i) {
      localObject = this.inflater.inflate(R.layout.total_item, null);
    }
    else
    {
      String str2;
      // A fresh city row stores its holder as the view tag, so a recycled type 3 view can be
      // rebound without calling findViewById again.
      if (paramView == null) {
        localObject = this.inflater.inflate(R.layout.list_item, null);
        this.holder = new CityViewHolder(this);
        this.holder.titleView = ((TextView)((View)localObject).findViewById(R.id.alpha));
        this.holder.subtitleView = ((TextView)((View)localObject).findViewById(R.id.name));
        ((View)localObject).setTag(this.holder);
      } else {
        this.holder = ((CityViewHolder)paramView.getTag());
        localObject = paramView;
      }

      // Type 3 only reaches here for positions 3 and up, so this test and the paramInt - 1 check
      // below always pass in this branch.
      if (paramInt > 0) {
        this.holder.subtitleView.setText(((CityItem)this.activity.cityList.get(paramInt)).getName());
        str2 = SelectCityActivity.getSectionTitle(this.activity, ((CityItem)this.activity.cityList.get(paramInt)).getPinyin());
        String str1 = paramInt - 1 >= 0 ? SelectCityActivity.getSectionTitle(this.activity, ((CityItem)this.activity.cityList.get(paramInt - 1)).getPinyin()) : " ";

        // Show the letter header only at the first city of each letter group
        if (!str1.equals(str2)) {
          this.holder.titleView.setVisibility(0);
          this.holder.titleView.setText(str2);
        } else {
          this.holder.titleView.setVisibility(8);
        }
      }
    }

    return (View)localObject;
  }

  @Override
  public final int getViewTypeCount() {
    // Must cover every value getItemViewType returns, which is 0 to 3.
    return 4;
  }
}
