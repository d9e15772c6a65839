/*
 * Renders a PDF from the app cache into one bitmap per page for a zoomable image list, and offers
 * the file for sharing. onCreate builds a receiver, which is registered in onStart and
 * unregistered in onStop. onActivityCreated renders the pages on a background task and reports the
 * outcome through a local broadcast. On success the receiver hands the bitmaps to the list. On
 * failure, or when no bitmaps are stored, it asks the hosting activity, which onAttach requires to
 * be a ReloadListener, to reload the file.
 */
package nz.co.alvorio.android.ui.timeline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import nz.co.alvorio.android.ui.BaseFragment;
import nz.co.alvorio.android.ui.widget.ZoomableImageListView;

public class PdfFragment extends BaseFragment
{
  public ZoomableImageListView imageList;
  /**
   * Delivers results from the render task back to the fragment; it only hears broadcasts sent
   * while the fragment is started.
   */
  public BroadcastReceiver loadReceiver;
  public String filePath;
  public String fileName;
  public ReloadListener listener;
  /**
   * Set only after every page has rendered, so the receiver never sees a partial list.
   */
  public ArrayList<Bitmap> pageBitmaps;

  @Override
  public final int getLayoutId()
  {
    return 2131558577;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // doInBackground runs off the main thread, so the arguments, the cache file and the rendering
    // are all handled there.
    new AsyncTask<Void, Void, Void>()
    {
      @Override
      protected Void doInBackground(Void... voids)
      {

        Bundle args = getArguments();
        fileName = args.getString("arg_file");
        filePath = args.getString("arg_path");

        try
        {
          FragmentActivity activity = getActivity();
          if (activity != null)
          {

            File cacheDir = activity.getCacheDir();
            // The file is cacheDir/filePath/fileName, the same path that the share action builds.
            File cachePath = new File(cacheDir, filePath);
            File file = new File(cachePath, fileName);

            ArrayList<Bitmap> pageBitmaps = new ArrayList<>();

            try (ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer pdfRenderer = new PdfRenderer(pfd))
            {
              final Paint fillPaint = new Paint();
              fillPaint.setStyle(Paint.Style.FILL);
              fillPaint.setColor(Color.WHITE);

              // Render each page at double size onto a white background
              for (int i = 0; i < pdfRenderer.getPageCount(); i++)
              {
                PdfRenderer.Page page = pdfRenderer.openPage(i);
                try
                {
                  // Each bitmap is twice the page size in both directions. A 612×792 page gives
                  // 1224×1584 ARGB_8888 pixels, about 7.7 MB, which is why OutOfMemoryError is
                  // caught with the IOException.
                  Bitmap pageBitmap = Bitmap.createBitmap(
                          page.getWidth() * 2,
                          page.getHeight() * 2,
                          Bitmap.Config.ARGB_8888
                  );
                  Canvas pageCanvas = new Canvas(pageBitmap);
                  // The page is rendered over this white fill, so transparent areas of the PDF
                  // show as white.
                  pageCanvas.drawRect(0, 0, pageBitmap.getWidth(), pageBitmap.getHeight(), fillPaint);
                  // A null clip and a null transform make PdfRenderer scale the page to fill the
                  // whole bitmap.
                  page.render(
                          pageBitmap,
                          null,
                          null,
                          PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                  );

                  pageBitmaps.add(pageBitmap);
                }
                finally
                {
                  // Only one page may be open at a time, so each page is closed before the next
                  // openPage.
                  page.close();
                }
              }
            }

            PdfFragment.this.pageBitmaps = pageBitmaps;
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action_load_success"));
          }
        }
        catch (IOException | OutOfMemoryError ex)
        {
          ex.printStackTrace();
          // Any read or render failure becomes action_load_failure, which the receiver turns into
          // a reload request.
          LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action_load_failure"));
        }

        return null;
      }
    }.execute();
  }

  @Override
  public final void onAttach(Context context)
  {
    super.onAttach(context);

    FragmentActivity activity = requireActivity();

    try
    {
      // A host activity that does not implement ReloadListener fails at attach time with a clearer
      // message.
      this.listener = (ReloadListener) activity;
    }
    catch (ClassCastException ex)
    {
      throw new ClassCastException(activity.toString() + " must implement " + ReloadListener.class.getSimpleName());
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);
    loadReceiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context context, Intent intent)
      {
        if ("action_load_success".equals(intent.getAction()))
        {
          // A success broadcast with no stored bitmaps is treated like a failure and triggers a
          // reload.
          if (pageBitmaps != null)
          {
            imageList.setBitmaps(pageBitmaps);
          }
          else
          {
            listener.reloadPdf(filePath, fileName);
          }
        }
        else if ("action_load_failure".equals(intent.getAction()))
        {
          listener.reloadPdf(filePath, fileName);
        }
      }
    };
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    inflater.inflate(2131623942, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == 2131361873)
    {
      FragmentActivity activity = requireActivity();
      File cacheDir = activity.getCacheDir();
      File cachePath = new File(cacheDir, filePath);
      File file = new File(cachePath, fileName);

      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      // The authority must match a FileProvider declared by the app, or getUriForFile throws
      // IllegalArgumentException.
      Uri contentUri = FileProvider.getUriForFile(activity, "nz.co.alvorio.android.app.fileprovider", file);
      shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
      shareIntent.setType("application/pdf");
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(2131886992));
      // Lets the receiving app read the content URI without broader file access.
      shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      startActivity(Intent.createChooser(shareIntent, this.getString(2131887053)));
    }

    // Every selection, including the share item, still goes on to the superclass.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onStart()
  {
    super.onStart();

    IntentFilter filter = new IntentFilter();
    filter.addAction("action_load_success");
    filter.addAction("action_load_failure");

    LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(loadReceiver, filter);
  }

  @Override
  public final void onStop()
  {
    super.onStop();
    LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(loadReceiver);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    // Sets the flag inherited from BaseFragment and looks up the list that the receiver fills.
    isViewCreated = true;
    imageList = view.findViewById(2131362796);
  }

  public interface ReloadListener
  {
    void reloadPdf(String path, String file);
  }
}
