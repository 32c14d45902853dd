/*
 * Binds notice records to RecyclerView rows in one of two layouts chosen by the type string, marks
 * notices whose IDs are stored in the local database as new, and opens a popup with the full
 * notice when a row is tapped. The constructor reloads the static newNoticesList from
 * DataBaseHelper, and every bind reads it. A tap on an ordinary row removes that ID from both the
 * list and the database before the popup is shown. In the popup, the download button writes the
 * file URL, a timestamped name and the extension into instance fields. DownloadFileFromURL reads
 * those fields to save the file in the CampusCover folder of external storage, then offers to open
 * it through a FileProvider URI. The reply and play buttons hand a URL to MainActivity.
 */
package com.draletor.group.gracademy.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draletor.group.gracademy.MainActivity;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.UtilFunctions;
import com.draletor.group.gracademy.databasehelper.DataBaseHelper;
import com.draletor.group.gracademy.model.NoticeModel;
import com.draletor.group.gracademy.noticeboard.NoticeBoard;
import com.draletor.group.gracademy.utilclass.UtilityFunctions;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.MyViewHolder> {

    /**
     * Static, so every NoticeAdapter instance shares one set of new notice IDs. Each constructor
     * clears and refills it, and taps on rows remove entries from it.
     */
    public static ArrayList<String> newNoticesList = new ArrayList<>();
    /**
     * Created in DownloadFileFromURL.onPreExecute, updated by onProgressUpdate and dismissed in
     * onPostExecute. One field serves every download started from this adapter.
     */
    ProgressDialog pDialog;
    Context context;
    DataBaseHelper dataBaseHelper;
    /**
     * Layout mode. "Horizontalscroll" (case-sensitive) selects the compact card layout, "homework"
     * (any case) also shows the submission label, and any other value uses the list layout.
     */
    String type;
    /**
     * In horizontal mode, adapter position indexes this array directly, so row N gets entry N. The
     * first entries alternate labelColor and nav_selecteditem_bg; later ones alternate
     * transparent_color and nav_selecteditem_bg.
     */
    int[] color = {R.color.labelColor, R.color.nav_selecteditem_bg
            , R.color.labelColor, R.color.nav_selecteditem_bg,
            R.color.labelColor, R.color.nav_selecteditem_bg, R.color.labelColor,
            R.color.nav_selecteditem_bg, R.color.transparent_color, R.color.nav_selecteditem_bg
            , R.color.transparent_color, R.color.nav_selecteditem_bg
            , R.color.transparent_color, R.color.nav_selecteditem_bg
            , R.color.transparent_color, R.color.nav_selecteditem_bg
            , R.color.transparent_color, R.color.nav_selecteditem_bg
            , R.color.transparent_color, R.color.nav_selecteditem_bg
            , R.color.transparent_color, R.color.nav_selecteditem_bg
            , R.color.transparent_color, R.color.nav_selecteditem_bg
            , R.color.transparent_color, R.color.nav_selecteditem_bg
            , R.color.transparent_color, R.color.nav_selecteditem_bg
            , R.color.transparent_color, R.color.nav_selecteditem_bg
            , R.color.transparent_color, R.color.nav_selecteditem_bg
            , R.color.transparent_color};
    /**
     * Set by the download button's click handler just before the task starts, and read by
     * DownloadFileFromURL. They always describe the most recent download request.
     */
    String fileUrl, fileName, fileExt;
    UtilFunctions utilFunctions;
    ArrayList<NoticeModel> noticeList;


    /**
     * The list is stored as given, not copied. getNewNotices runs last because it needs
     * dataBaseHelper to exist.
     */
    public NoticeAdapter( Context context,ArrayList<NoticeModel>noticeList,String type) {
        this.context = context;
        this.type = type;
        this.noticeList=noticeList;
        dataBaseHelper = new DataBaseHelper(context);
        utilFunctions = new UtilFunctions();
        getNewNotices();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored: every row inflates the same layout, and the holder decides which
        // half of it is visible.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_notice_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (type.equals("Horizontalscroll")) {
            // Linear scan of the shared new-ID list; a match shows the plain new marker. Nothing
            // on this path hides the marker for a non-match.
            for (int i = 0; i < newNoticesList.size(); i++) {
                if (noticeList.get(position).noticeID.equals(newNoticesList.get(i))) {
                    holder.img.setVisibility(View.VISIBLE);
                }
            }

            // Position indexes color directly, so in this mode the list must be no longer than
            // that array.
            holder.txtHomeNoticeDate.setBackgroundResource(color[position]);
            if (noticeList.get(position).title.equalsIgnoreCase("View All")) {
                // This text is replaced by the common title step after the if/else, so only the
                // size, color and padding set here remain.
                holder.txtHomeNoticeTitle.setText("View all");
                holder.txtHomeNoticeTitle.setTextSize(14);
                holder.txtHomeNoticeTitle.setTextColor(Color.WHITE);
                holder.txtHomeNoticeTitle.setPadding(20, 50, 20, 0);
                holder.txtHomeNoticetype.setVisibility(View.GONE);
                holder.txtHomeNoticeDate.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.card_view.setBackgroundResource(color[position]);
                holder.card_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                String date = null;
                try {
                    date = noticeList.get(position).startdate;
                    // Parses startdate in the "dd MMM , yyyy" form, with the spaced comma. It is
                    // rebuilt as the day number, the suffix from UtilFunctions, a space, and "MMM
                    // yyyy " with its trailing space. A day of 5 gives "5" + suffix + " " + month
                    // and year. Any parse failure is printed, and the date view keeps its previous
                    // text.
                    Date startDate = new SimpleDateFormat("dd MMM , yyyy").parse(date);
                    SimpleDateFormat df = new SimpleDateFormat("MMM yyyy ");
                    String formattedDate = df.format(startDate.getTime());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(startDate);
                    int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                    holder.txtHomeNoticeDate.setText( dayOfMonth+ utilFunctions.getDayOfMonthSuffix(dayOfMonth)+" "+formattedDate);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            // Runs for both View All and ordinary cards. The "" + concatenation turns a null title
            // into the text "null" instead of throwing.
            holder.txtHomeNoticeTitle.setText(Html.fromHtml("" + noticeList.get(position).title));
            // Selection is what lets a single-line marquee TextView scroll; without it the text
            // would not move.
            holder.txtHomeNoticeTitle.setSelected(true);
            holder.txtHomeNoticeTitle.setSingleLine(true);
            // The notice type is upper-cased before HTML rendering.
            holder.txtHomeNoticetype.setText(Html.fromHtml(noticeList.get(position).noticeType.toUpperCase()));
        } else {
            // In list mode a new ID gets an animated GIF star, which Glide loads from raw
            // resources into newImgIcon.
            for (int i = 0; i < newNoticesList.size(); i++) {
                if (noticeList.get(position).noticeID.equals(newNoticesList.get(i))) {
                    holder.newImgIcon.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.raw.newstar).asGif().into(holder.newImgIcon);
                }
            }

            holder.txtTitle.setText(Html.fromHtml(noticeList.get(position).title));
            holder.txtTitle.setSelected(true);
            holder.txtTitle.setSingleLine(true);
            // Same parse and format as the horizontal card, written to txtDate instead.
            try {
                String date = noticeList.get(position).startdate;
                Date startDate = new SimpleDateFormat("dd MMM , yyyy").parse(date);
                SimpleDateFormat df = new SimpleDateFormat("MMM yyyy ");
                String formattedDate = df.format(startDate.getTime());
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                holder.txtDate.setText(dayOfMonth + utilFunctions.getDayOfMonthSuffix(dayOfMonth) + " " + formattedDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Only the first character is upper-cased. An empty noticeType makes substring(0, 1)
            // throw, so the type must be non-empty.
            String noticeType = noticeList.get(position).noticeType;
            holder.txtType.setText(noticeType.substring(0, 1).toUpperCase() + noticeType.substring(1));

        }

        // The listener captures the bound position. Because each position has its own view type,
        // this holder only ever serves this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses contains (case-sensitive), so any title containing "View All" opens
                // NoticeBoard instead of the popup.
                if (noticeList.get(position).title.contains("View All")) {
                    Intent intent = new Intent(context, NoticeBoard.class);
                    context.startActivity(intent);
                } else {
                    // The ID first leaves the list and database, and the adapter redraws. Then the
                    // popup opens, and both markers are hidden on this holder directly, since
                    // binding only ever sets them visible.
                    deleteNewNoticeID(noticeList.get(position).noticeID);
                    displayNotice(position);
                    holder.newImgIcon.setVisibility(View.GONE);
                    holder.img.setVisibility(View.GONE);
                }
            }
        });
        // Case-insensitive, unlike the layout-mode check. The label is only ever shown, never
        // hidden on a later bind.
        if (type.equalsIgnoreCase("homework")) {
            holder.submission.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView then reuses a
        // holder only for the same position, so visibility set for one notice never carries over
        // to another.
        return position;
    }

    @Override
    public int getItemCount() {
        return noticeList.size();
    }

    // View holder class(Display data inthe widget)
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtDate, txtType, submission, txtHomeNoticeTitle, txtHomeNoticeDate, txtHomeNoticetype;
        ImageView newImgIcon, img;
        LinearLayout noticeListLayout, scrollNoticeLayout;
        LinearLayout linearLayout;
        View line;
        CardView card_view;

        /**
         * Looks up the views of both layouts. It reads the adapter's type and context fields,
         * which the constructor sets before any holder exists. In horizontal mode the card width
         * comes from UtilityFunctions.getWidthPixel passed through AppData.convertDpToPixel. So
         * each holder's layout is fixed when it is created.
         */
        public MyViewHolder(View view) {
            super(view);

            submission = itemView.findViewById(R.id.submission);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtType = itemView.findViewById(R.id.txtType);
            newImgIcon = itemView.findViewById(R.id.newImgIcon);
            img = itemView.findViewById(R.id.img);
            noticeListLayout = itemView.findViewById(R.id.noticeListLayout);
            scrollNoticeLayout = itemView.findViewById(R.id.scrollNoticeLayout);
            txtHomeNoticeDate = itemView.findViewById(R.id.txtHomeNoticeDate);
            txtHomeNoticeTitle = itemView.findViewById(R.id.txtHomeNoticeTitle);
            txtHomeNoticetype = itemView.findViewById(R.id.txtHomeNoticetype);
            card_view = itemView.findViewById(R.id.card_view);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            line = itemView.findViewById(R.id.line);
            // The divider starts hidden on every row.
            line.setVisibility(View.GONE);
            if (type.equals("Horizontalscroll")) {
                card_view.setLayoutParams(new LinearLayout.LayoutParams
                        (AppData.convertDpToPixel(UtilityFunctions.getWidthPixel(context), context), LinearLayout.LayoutParams.WRAP_CONTENT));
                scrollNoticeLayout.setVisibility(View.VISIBLE);
                noticeListLayout.setVisibility(View.GONE);
            }
        }
    }

    // Get new notice IDs from db
    private void getNewNotices() {
        // Clearing first makes the static list mirror the database after each adapter is built,
        // dropping whatever an earlier instance left there.
        newNoticesList.clear();
        try {
            // Column index 1 of each row is taken as the notice ID. Only SQLException is caught
            // here.
            Cursor cursor = dataBaseHelper.getNotices();
            if (cursor.moveToFirst()) {
                do {
                    newNoticesList.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // Delete new notice ID from db
    private void deleteNewNoticeID(String noticeID) {
        // remove(Object) drops only the first matching entry. The database call then deletes the
        // stored ID, and notifyDataSetChanged rebinds all rows.
        newNoticesList.remove(noticeID);
        dataBaseHelper.deleteNotice(noticeID);
        notifyDataSetChanged();
    }

    // Display notice in popup
    public void displayNotice(final int position) {
        // Cancels every notification this app has posted, not just the one for this notice.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_display_notice);
        // Copies the window's current attributes and changes only width and height, so the popup
        // takes the full width and wraps its content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);


        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtClass = dialog.findViewById(R.id.txtClass);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        TextView txtNoticeFor = dialog.findViewById(R.id.txtNoticeFor);
        TextView txtType = dialog.findViewById(R.id.txtType);
        TextView txtby = dialog.findViewById(R.id.txtby);
        Button btnDownlaod = dialog.findViewById(R.id.btnDownlaod);
        Button btnplay = dialog.findViewById(R.id.btnplay);
        TextView txtSartDate = dialog.findViewById(R.id.txtSartDate);
        TextView txtBranchName = dialog.findViewById(R.id.txtBranchName);
        Button btnClose = dialog.findViewById(R.id.btnClose);
        Button reply = dialog.findViewById(R.id.reply);
        View lastView = dialog.findViewById(R.id.lastView);
        // The close button is hidden. Its listener below, the only place here that resets
        // AppData.noticeDisplaying, runs only if the button is shown again.
        btnClose.setVisibility(View.GONE);

        final LinearLayout quizLayout = dialog.findViewById(R.id.quizLayout);
        final LinearLayout lbtnplay = dialog.findViewById(R.id.lbtnplay);
        final LinearLayout lbtnDownlaod = dialog.findViewById(R.id.lbtnDownlaod);
        final LinearLayout lreply = dialog.findViewById(R.id.lreply);

        // The quiz section is always hidden in this popup.
        quizLayout.setVisibility(View.GONE);


        // Lets long notice text scroll inside its TextView.
        txtMessage.setMovementMethod(new ScrollingMovementMethod());

        String renderedTitle = String.valueOf(Html.fromHtml(noticeList.get(position).title));

        // Only the first copy is HTML-rendered; the six copies after it are the raw title, with
        // any markup shown as text. Runs of spaces separate them, and with selection and single
        // line they form one long scrolling strip.
        txtTitle.setText(renderedTitle + "                                        " + noticeList.get(position).title + "                                        " + noticeList.get(position).title + "                                         " + noticeList.get(position).title + "                                  " + noticeList.get(position).title + "                                  " + noticeList.get(position).title + "                                        " + noticeList.get(position).title);
        txtTitle.setSelected(true);
        txtTitle.setSingleLine(true);

        // Reply opens MainActivity with the submission value as its "url" extra. It is hidden
        // below when submission is empty.
        reply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mainintent = new Intent(context, MainActivity.class);
                mainintent.putExtra("url", noticeList.get(position).submission);

                context.startActivity(mainintent);

            }

        });
        txtMessage.setText(Html.fromHtml(noticeList.get(position).notice));

        txtby.setText(noticeList.get(position).sendername);
        txtNoticeFor.setText(noticeList.get(position).noticefor);

        // noticefor with its first letter upper-cased. An empty value makes substring throw, so it
        // must be non-empty. txtNoticeFor is set twice with the same value.
        txtClass.setText(noticeList.get(position).noticefor.substring(0, 1).toUpperCase() + noticeList.get(position).noticefor.substring(1));


        txtNoticeFor.setText(noticeList.get(position).noticefor);
        txtType.setText(noticeList.get(position).noticeType.substring(0, 1).toUpperCase() + noticeList.get(position).noticeType.substring(1));
        txtSartDate.setText(noticeList.get(position).startdate);


        // Compared with the four-letter text "null", not a null reference. A match hides both the
        // branch name and the divider view.
        if (noticeList.get(position).branchName.equals("null")) {
            txtBranchName.setVisibility(View.GONE);
            lastView.setVisibility(View.GONE);
        } else {
            txtBranchName.setText(noticeList.get(position).branchName);
        }

        // Same hand-off to MainActivity as reply, but with the video link as the "url" extra.
        btnplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mainintent = new Intent(context, MainActivity.class);
                mainintent.putExtra("url", noticeList.get(position).videolink);
                context.startActivity(mainintent);
            }
        });


        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppData.noticeDisplaying = false;
            }
        });


        // Each link field is checked for empty text, and an empty value hides both the button and
        // its wrapper layout. With no download, the start date is also aligned to the end.
        if (noticeList.get(position).download.isEmpty()) {
            btnDownlaod.setVisibility(View.GONE);
            lbtnDownlaod.setVisibility(View.GONE);
            txtSartDate.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }
        if (noticeList.get(position).videolink.isEmpty()) {
            btnplay.setVisibility(View.GONE);
            lbtnplay.setVisibility(View.GONE);
        }
        if (noticeList.get(position).submission.isEmpty()) {
            reply.setVisibility(View.GONE);
            lreply.setVisibility(View.GONE);
        }

        btnDownlaod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("file url", noticeList.get(position).download);
                // A path without the s3.amazonaws text is treated as relative and prefixed with
                // AppData.baseUrl plus "admin/"; any other path is used as given.
                if (!noticeList.get(position).download.contains("s3.amazonaws")) {
                   fileUrl = AppData.baseUrl + "admin/" + noticeList.get(position).download;
                } else {
                    fileUrl = noticeList.get(position).download;
                }
               // The extension keeps its dot, so "report.pdf" gives ".pdf". The URL must contain a
               // dot, because lastIndexOf returning -1 makes substring throw.
               fileExt = fileUrl.substring(fileUrl.lastIndexOf("."));

                // The name is "notice", then a minute-precision timestamp, then the extension:
                // twelve digits between "notice" and ".pdf", for example. Two downloads with the
                // same extension in one minute get the same name.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
                fileName = format.format(new Date());
                fileName = "notice" + fileName + fileExt;
                // The task reads fileName and fileExt from the adapter fields, so both must be set
                // before execute.
                new DownloadFileFromURL().execute(fileUrl);
            }
        });
        dialog.show();
    }


    class DownloadFileFromURL extends AsyncTask<String, Integer, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created on the UI thread for each download. It is not cancelable, so
            // it stays up until onPostExecute dismisses it.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Downloading... Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                // This connection only supplies the content length; url.openStream below opens a
                // separate connection for the bytes.
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();
                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file
                OutputStream output = new FileOutputStream(getSaveFilePath(fileName));
                // Copies in 1 KB chunks and publishes the running total as a percent. For example,
                // 1024 of 4096 bytes publishes 25.
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress((int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
                // Returning the URL signals success; onPostExecute only checks the result for
                // null.
                return f_url[0];
            } catch (Exception e) {
                // Any failure, including a missing length of zero, is logged and returns null,
                // which onPostExecute reports as a failed download.
                Log.e("Error: ", e.getMessage());
            }
            return null;
        }

        /**
         * Max is reset to 100 on each update, so progress values are percentages.
         */
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgress(progress[0]);
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            pDialog.dismiss();
            // Any exception in doInBackground ends here: the user gets a toast and no open prompt.
            if (file_url == null) {
                Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Download complete");
            builder.setMessage(fileName + " is saved in internal storage. Do you want to open");
            builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    // getUriForFile throws IllegalArgumentException for a file outside the
                    // provider's configured paths. The outer catch below handles that and shows a
                    // toast.
                    try {
                        // Rebuilds the path getSaveFilePath wrote to: the CampusCover folder under
                        // external storage plus fileName.
                        File sd_dir = Environment.getExternalStorageDirectory();
                        String path = sd_dir.getPath();
                        File file = new File(path + "/CampusCover/" + fileName);

                        // Build the intent
                          Uri fileUri = FileProvider.getUriForFile(context, "com.draletor.group.gracademy.provider", file);
                        // The MIME type is looked up from the extension without its dot. An
                        // unknown extension gives null.
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt.substring(1));
                        Log.e("file path",fileUri.toString());

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // setFlags replaces all flags with CLEAR_TOP. The read grant is then added
                        // so the chosen app can open the content URI.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setDataAndType(fileUri, mimeType);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, "Open File");
                        try {
                            context.startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(context, "No Activity found to handle Intent", Toast.LENGTH_LONG).show();
                    }

                }
            });
            // Not now does nothing beyond the dialog's own dismissal.
            builder.setNegativeButton("Not now",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Static, so it needs no adapter instance. Creates the CampusCover directory under external
     * storage if it is missing and returns a File inside it, without creating the file itself.
     */
    public static File getSaveFilePath(String fname){
        File dir = new File(Environment.getExternalStorageDirectory(), "CampusCover");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fname);
    }

    /**
     * Image popup. An empty image hides the image view, but its URL is still passed to Glide.
     * Relative paths get the same baseUrl plus "admin/" prefix as downloads, and the app icon
     * shows while the image loads.
     */
    private void fullscreen(final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.viewimage);
        dialog.setCancelable(true);
        ImageView imageView = dialog.findViewById(R.id.image);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        if (noticeList.get(position).image.isEmpty()) {
            imageView.setVisibility(View.GONE);
        }
        String imgurl = noticeList.get(position).image;
        if (!imgurl.contains("s3.amazonaws")) {
            imgurl = AppData.baseUrl + "admin/" + noticeList.get(position).image;
        }


        // With an empty image, the prefixed URL is just the base path plus "admin/", and the view
        // is already gone.
        Glide.with(context).load(imgurl).placeholder(R.drawable.appicon).into(imageView);

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        dialog.show();
    }
}
