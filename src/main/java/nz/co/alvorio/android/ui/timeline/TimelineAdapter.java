package nz.co.alvorio.android.ui.timeline;

import app.crypto.ConfigProvider;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.model.TimeLineEvent;
import nz.co.alvorio.android.ui.text.FontManager;
import nz.co.alvorio.android.ui.timeline.TimelineListItem.MarginType;

import com.foound.widget.AmazingAdapter;

/**
 * Feeds timeline events to a sectioned list with pinned headers. Positions map to sections through
 * sectionsByName, which is keyed by each event's section description and holds an inclusive
 * start–end range plus an index into sections. Each item gets top and bottom margin types derived
 * from its section bounds and neighbouring event types. The results are cached per position in
 * marginCache, which notifyDataSetChanged clears. Nothing here fills events, sections or
 * sectionsByName, so they must be kept consistent with one another before the list binds.
 */
public final class TimelineAdapter extends AmazingAdapter
{
  public final FragmentActivity activity;
  public final SparseArray<Property> properties;
  public final ArrayList<String> sections = new ArrayList<>();
  public final HashMap<String, String> sectionCache = new HashMap<>();
  public final HashMap<String, SectionInfo> sectionsByName = new HashMap<>();
  public final TimelineFragment timelineFragment;
  public final ArrayList<TimeLineEvent> events = new ArrayList<>();
  public final ConfigProvider listener;
  /**
   * Holds {top, bottom} margin types keyed by list position, so the cache is only valid for the
   * current events order.
   */
  public final SparseArray<MarginType[]> marginCache = new SparseArray<>();
  public final FontManager fontManager;

  public TimelineAdapter(FragmentActivity activity, SparseArray<Property> properties, TimelineFragment timelineFragment, ConfigProvider listener, FontManager fontManager)
  {
    this.activity = activity;
    this.properties = properties;
    this.timelineFragment = timelineFragment;
    this.listener = listener;
    this.fontManager = fontManager;
  }

  @Override
  public final void bindSectionHeader(View view, int position, boolean displayHeader)
  {
    TextView headerTextView = (TextView) view.findViewById(2131362405);
    if(displayHeader)
    {
      headerTextView.setVisibility(View.VISIBLE);
      headerTextView.setText(getSections()[getSectionForPosition(position)]);
    }
    else
    {
      headerTextView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void configurePinnedHeader(View sidebarView, int index)
  {
    TextView textView = (TextView) sidebarView;
    textView.setText(getSections()[getSectionForPosition(index)]);
  }

  @Override
  public final View getItemView(View view, int position)
  {
    TimelineListItem item;
    // A null view means no recycled row exists; otherwise the recycled TimelineListItem is
    // rebound.
    if (view == null)
    {
      item = new TimelineListItem(this.activity, this.timelineFragment, this.fontManager);
    }
    else
    {
      item = (TimelineListItem) view;
    }

    TimeLineEvent event = events.get(position);
    MarginType[] margins = marginCache.get(position);
    if(margins == null)
    {
      MarginType topMarginType = MarginType.None;
      MarginType bottomMarginType = MarginType.None;

      // Find the section holding this position and derive the margins from the neighbouring event types
      for (String key : sectionsByName.keySet())
      {
        SectionInfo info = sectionsByName.get(key);
        Integer count = info.end - info.start;
        if (position >= info.start && position <= info.end)
        {
          if (position == info.start)
          {
            topMarginType = MarginType.List;
            String eventType = this.events.get(position).type;
            // At the last event the next type defaults to the current one, so the bottom margin is
            // None.
            bottomMarginType = eventType.equals(position + 1 < this.events.size() ? this.events.get(position + 1).type : eventType) ? MarginType.None : MarginType.Section;
          }
          else if (position == info.end)
          {
            bottomMarginType = MarginType.List;
            // A type change from the previous event marks a Section boundary above this item.
            topMarginType = this.events.get(position).type.equals(this.events.get(position - 1).type) ? MarginType.None : MarginType.Section;
          }
          else if (count == 1)
          {
            topMarginType = MarginType.List;
            bottomMarginType = MarginType.List;
          }
          else
          {
            String currentType = this.events.get(position).type;
            String beforeType = this.events.get(position - 1).type;
            String nextType = position + 1 < this.events.size() ? this.events.get(position + 1).type : currentType;
            topMarginType = currentType.equals(beforeType) ? MarginType.None : MarginType.Section;
            bottomMarginType = currentType.equals(nextType) ? MarginType.None : MarginType.Section;
          }

          margins = new MarginType[] { topMarginType, bottomMarginType};
          marginCache.put(position, margins);
          break;
        }
      }
    }

    // A position outside every section falls back to None/None, and the fallback is not cached, so
    // it is recomputed on each bind.
    if(margins == null)
    {
      margins = new MarginType[] { MarginType.None, MarginType.None};
      String topMarginStr = margins[0].name();
      String bottomMarginStr = margins[1].name();
      String.format("Unable to find item pos= %d in section %s, returning topMarginType=%s, bottomMarginType=%s", position, getSectionForPosition(position), topMarginStr, bottomMarginStr);
    }

    item.bind(event, margins, this.properties, this.listener);
    return item;
  }

  @Override
  public final String[] getSections()
  {
    // Builds a fresh array on each call; header binding indexes it with getSectionForPosition.
    return this.sections.toArray(new String[this.sections.size()]);
  }

  @Override
  public final int getCount()
  {
    return events.size();
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final Object getItem(int position)
  {
    return this.events.get(position);
  }

  @Override
  public final int getPositionForSection(int section)
  {
    // Section indexes past the last one map to position 0.
    if (section <= this.sections.size() - 1)
    {
      String key = this.sections.get(section);
      SectionInfo info = this.sectionsByName.get(key);
      return info.start;
    }
    else
    {
      return 0;
    }
  }

  @Override
  public final int getSectionForPosition(int position)
  {
    if (position < this.events.size())
    {
      TimeLineEvent event = this.events.get(position);
      // Every event's section description must be a key in sectionsByName, or info is null here.
      SectionInfo info = this.sectionsByName.get(event.getSectionDescription());
      return info.section;
    }
    else
    {
      return -1;
    }
  }

  @Override
  public final void notifyDataSetChanged()
  {
    // The cache is cleared before the superclass notifies, so the rebinding that follows
    // recomputes margins for the new data.
    marginCache.clear();
    super.notifyDataSetChanged();
  }

  /**
   * Describes a section as the start and end list positions, both inclusive, plus its index in
   * sections.
   */
  public static final class SectionInfo
  {
    public Integer start;
    public Integer end;
    public Integer section;
  }
}
