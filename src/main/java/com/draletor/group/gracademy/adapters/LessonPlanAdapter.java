/*
 * Lists lesson-plan entries in a RecyclerView, one row per LessonPlanData showing subject, class,
 * chapter and session date, and opens a detail dialog when a row is tapped. The dialog shows the
 * topic, offers a play button when the entry has a video link and a download button when it has an
 * attachment. A download runs in DownloadFileFromURL, which writes into the "CAMPUS COVER" folder
 * under external storage behind a progress dialog, then offers to open the file through a
 * FileProvider URI. The download click, the task and its Open action pass data through the
 * adapter's fileUrl, fileExt, fileName and pDialog fields.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draletor.group.gracademy.MainActivity;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.UtilFunctions;
import com.draletor.group.gracademy.model.LessonPlanData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LessonPlanAdapter extends RecyclerView.Adapter<LessonPlanAdapter.ViewHolder>{

    Context context;
    ArrayList<LessonPlanData> itemList;
    UtilFunctions utilFunctions;
    int[] color = {R.color.labelColor, R.color.nav_selecteditem_bg,R.color.labelColor, R.color.nav_selecteditem_bg,
            R.color.labelColor, R.color.nav_selecteditem_bg,R.color.labelColor, R.color.nav_selecteditem_bg,
            R.color.transparent_color,R.color.nav_selecteditem_bg,R.color.transparent_color,R.color.nav_selecteditem_bg,
            R.color.transparent_color,R.color.nav_selecteditem_bg,R.color.transparent_color,R.color.nav_selecteditem_bg,
            R.color.transparent_color,R.color.nav_selecteditem_bg,R.color.transparent_color,R.color.nav_selecteditem_bg,
            R.color.transparent_color,R.color.nav_selecteditem_bg,R.color.transparent_color,R.color.nav_selecteditem_bg,
            R.color.transparent_color,R.color.nav_selecteditem_bg,R.color.transparent_color,R.color.nav_selecteditem_bg,
            R.color.transparent_color,R.color.nav_selecteditem_bg,R.color.transparent_color};
    /**
     * The caller's list is kept by reference, so later changes to it appear once the caller
     * notifies the adapter.
     */
    public LessonPlanAdapter(Context ctx, ArrayList<LessonPlanData> iList){
        this.context = ctx;
        this.itemList = iList;
        this.utilFunctions = new UtilFunctions();
    }

    @Override
    public LessonPlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView, while the RecyclerView itself attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_noticeadapter, parent, false);
        return new LessonPlanAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LessonPlanAdapter.ViewHolder holder, final int position) {

        // txtClass is made visible on every bind, so a holder whose class label was hidden
        // elsewhere shows it again.
        holder.txtClass.setVisibility(View.VISIBLE);
        holder.txtType.setText(itemList.get(position).sbname);
        holder.txtClass.setText(itemList.get(position).cname);
        holder.txtTitle.setText(itemList.get(position).chaptername);
        holder.txtDate.setText(itemList.get(position).session_date);

        holder.txtDate.setTextSize(12);
        holder.txtClass.setTextSize(12);

        // The listener captures the position this holder was bound at. Rebinding replaces the
        // listener, so a tap opens the dialog for the holder's latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                displayNotice(position);
            }
        });



    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Looks up the row's views once per holder, so binding reuses these references instead of
     * searching the view tree on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtClass, txtDate,txtType,txtHomeNoticeTitle,txtHomeNoticeDate,txtHomeNoticetype;
        ImageView img,newImgIcon;
        LinearLayout noticeListLayout,scrollNoticeLayout,linearLayout;
        CardView card_view;
        View line;
        public ViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtClass = itemView.findViewById(R.id.classshoe);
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
            // The divider is hidden once here and nothing in binding shows it again, so recycled
            // holders keep it hidden.
            line.setVisibility(View.GONE);
        }
    }


    /**
     * Builds and shows the detail dialog for itemList at index. It fills in chapter, topic, class
     * and subject, hides the reply, quiz, close and media views that do not apply, and wires play
     * and download to the entry's video link and attachment.
     */
    public  void displayNotice(final int index)
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted before the dialog opens.
        notificationManager.cancelAll();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_display_notice);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // Copying the window's current attributes first keeps its other settings, so only width
        // and height change: full width, with height fitted to the content.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(layoutParams);
        final Button btnplay=dialog.findViewById(R.id.btnplay);

        TextView txtTitle=dialog.findViewById(R.id.txtTitle);
        TextView txtClass=dialog.findViewById(R.id.txtClass);
        TextView txtMessage=dialog.findViewById(R.id.txtMessage);
        TextView txtNoticeFor=dialog.findViewById(R.id.txtNoticeFor);
        TextView txtType=dialog.findViewById(R.id.txtType);

        TextView txtby=dialog.findViewById(R.id.txtby);

        final Button btnDownlaod=dialog.findViewById(R.id.btnDownlaod);
        TextView txtSartDate=dialog.findViewById(R.id.txtSartDate);
        LinearLayout replyLayout=dialog.findViewById(R.id.lreply);
        LinearLayout ldownload=dialog.findViewById(R.id.lbtnDownlaod);
        LinearLayout lplay=dialog.findViewById(R.id.lbtnplay);
        replyLayout.setVisibility(View.GONE);

        FrameLayout frameLayout=dialog.findViewById(R.id.framelayout);
        frameLayout.setVisibility(View.GONE);

        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemList.get(index).videolink));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {

                }

            }
        });

        if(itemList.get(index).videolink.isEmpty()){
            btnplay.setVisibility(View.GONE);
        }


        Button btnClose=dialog.findViewById(R.id.btnClose);

        View lastView=dialog.findViewById(R.id.lastView);

        btnClose.setVisibility(View.GONE);

        LinearLayout quizLayout = dialog.findViewById(R.id.quizLayout);
        quizLayout.setVisibility(View.GONE);

        txtMessage.setMovementMethod(new ScrollingMovementMethod());

        lastView.setVisibility(View.GONE);
        // The title is the chapter name seven times, with runs of spaces between. Only the first
        // copy goes through Html.fromHtml, and string concatenation turns that Spanned into plain
        // text, so markup styling does not carry over.
        txtTitle.setText(Html.fromHtml(itemList.get(index).chaptername)+"                                        "+
                itemList.get(index).chaptername+"                                        "+itemList.get(index).chaptername+"                                         "+itemList.get(index).chaptername
        +"                                  "+itemList.get(index).chaptername+"                                  "+itemList.get(index).chaptername+"                                        "+
                itemList.get(index).chaptername);
        // A TextView runs a marquee only while selected, so this is what lets the long single-line
        // title scroll when the layout sets marquee ellipsizing.
        txtTitle.setSelected(true);
        txtTitle.setSingleLine(true);
        // The topic is rendered from HTML and scrolls inside its view through the
        // ScrollingMovementMethod set above.
        txtMessage.setText(Html.fromHtml(itemList.get(index).topic));
        txtType.setText(itemList.get(index).session_date);

        // The session date is written to txtType, but the view is then hidden, so the date does
        // not appear in the dialog.
        txtType.setVisibility(View.GONE);
        txtby.setTextSize(12);

        txtNoticeFor.setText(itemList.get(index).cname);
        txtClass.setText(itemList.get(index).sbname);


        // txtby shows the class name too, the same value as txtNoticeFor.
        txtby.setText(itemList.get(index).cname);

        // A view holds one click listener, so this replaces the ACTION_VIEW listener set above.
        // The play button opens MainActivity with the video link in the "url" extra.
        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url",itemList.get(index).videolink);
                context.startActivity(intent);

            }
        });
        // The close button is hidden above. When it is used, it dismisses the dialog and clears
        // the shared AppData.noticeDisplaying flag.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AppData.noticeDisplaying=false;
            }
        });


        // An entry with an empty attachment path hides both the download button and its container,
        // and right-aligns the start-date text.
        if(itemList.get(index).image.isEmpty()){

            btnDownlaod.setVisibility(View.GONE);

            ldownload.setVisibility(View.GONE);

            txtSartDate.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);

        }

        // A blank video link hides both the play button and its container; the earlier check hid
        // only the button.
        if(itemList.get(index).videolink.isEmpty()){
            btnplay.setVisibility(View.GONE);
            lplay.setVisibility(View.GONE);
        }

        btnDownlaod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("file url",itemList.get(index).image );
                // Attachment paths that do not contain "s3.amazonaws" get AppData.baseUrl plus
                // "admin/" in front. Paths that contain it are used unchanged. fullscreen resolves
                // image URLs by the same rule.
                if (!itemList.get(index).image.contains("s3.amazonaws"))
                {
                    fileUrl = AppData.baseUrl+"admin/" + itemList.get(index).image;
                }
                else
                {
                    fileUrl =  itemList.get(index).image;
                }


                // The extension is everything from the last dot, dot included: "files/plan.pdf"
                // gives ".pdf". It stays in fileExt for the MIME lookup after the download.
                fileExt = fileUrl.substring(fileUrl.lastIndexOf("."));

                // The saved name is "notice", then the current time as twelve digits (year, month,
                // day, hour, minute), then the extension. Two downloads with the same extension in
                // the same minute get the same name, and the later one overwrites the file.
                fileName = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
                fileName = "notice"+fileName+fileExt;

                // fileUrl, fileExt and fileName must be set before execute, because the task and
                // its Open action read these fields; only the URL is passed as a parameter.
                new LessonPlanAdapter.DownloadFileFromURL().execute(fileUrl);
            }
        });


        dialog.show();

        dialog.show();

    }

    /**
     * The writer and the Open action both call this with fileName, so they resolve the same file.
     * mkdirs creates the folder at the external storage root when it is missing, and its result is
     * ignored.
     */
    public static File getSaveFilePath(String fileName)
    {
        File folder = new File(Environment.getExternalStorageDirectory(), "CAMPUS COVER");
        folder.mkdirs();
        return new File(folder, fileName);
    }


    /**
     * These fields are shared by the download click, DownloadFileFromURL and its Open button.
     * Starting a new download replaces them, so a task that finishes after that reports and opens
     * the newer name.
     */
    String fileUrl,fileExt,fileName;
    ProgressDialog pDialog;
    /**
     * Downloads one URL to getSaveFilePath(fileName) and shows percentage progress in a dialog. It
     * returns the URL on success and null on failure.
     */
    class  DownloadFileFromURL extends AsyncTask<String, Integer, String>{


        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so it stays until onPostExecute dismisses
            // it on the UI thread.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Downloading... Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // The connection is opened only to read the content length. The bytes come through
                // url.openStream(), which makes its own request.
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // Get file length
                int lengthOfFile = connection.getContentLength();

                // Input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                OutputStream output = new FileOutputStream(  getSaveFilePath(fileName)  );

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // Progress is bytes read so far times 100, divided by the reported length: 512
                    // of 2048 bytes gives 25. total is a long, so total * 100 is computed in long
                    // arithmetic before the cast to int.
                    total += count;

                    // Publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress((int) ((total * 100) / lengthOfFile));

                    // Writing data to file
                    output.write(data, 0, count);
                }

                // Flushing output
                output.flush();

                // Closing streams
                output.close();
                input.close();
                return f_url[0];
            } catch (Exception e) {
                // A failure is logged and returns null, which onPostExecute reports instead of a
                // completed download.
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }
        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(Integer... progress)
        {
            // setting progress percentage
            super.onProgressUpdate(progress);
            // The bar is set to determinate with a maximum of 100 on each update, matching the
            // percentages sent from doInBackground.
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgress(progress[0]);
        }

        /**
         * After completing background task
         * Dismiss the progress dialog **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            pDialog.dismiss();
            if (file_url == null) {
                Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }
            //show alert
            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(context);
            alertbuilder.setTitle("Download complete");
            alertbuilder.setMessage(fileName+" is saved in internal storage. Do you want to open");
            alertbuilder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        // Opens the file in the "CAMPUS COVER" folder that the download wrote to,
                        // which the provider's configured paths cover.
                        File file   = getSaveFilePath(fileName);
                        // The authority string must match a provider declared for the app.
                        // Otherwise getUriForFile throws, and the outer catch shows the toast.
                        Uri fileURI = FileProvider.getUriForFile(context,  "com.draletor.group.gracademy.provider", file);

                        // MIME type from the file extension
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension( fileExt.substring(1));//skip dot in str

                        // The content URI is passed to another app, which needs the read permission granted below
                        Log.e("file path",fileURI.toString() );
                        Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
                        openFileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        openFileIntent.setDataAndType

                                (fileURI, mimeType);

                        openFileIntent.addFlags(  Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The chooser lets the user pick a viewer. If none can start, the
                        // exception is only printed and no message is shown.
                        Intent chooser = Intent.createChooser(openFileIntent, "Open File");
                        try {
                            context.startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context,"No Activity found to handle Intent", Toast.LENGTH_LONG).show();
                    }
                }
            });
            alertbuilder.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog alert = alertbuilder.create();
            alert.show();
        }

    }

    /**
     * Shows the entry's image in a cancelable dialog loaded by Glide, with the app icon as a
     * placeholder while it loads. An empty image path hides the ImageView.
     */
    private void fullscreen(final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.viewimage);
        dialog.setCancelable(true);
        ImageView img = dialog.findViewById(R.id.image);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        if (itemList.get(position).image.isEmpty()){

            img.setVisibility(View.GONE);

        }

        String imgurl ="";
        if (itemList.get(position).image.contains("s3.amazonaws"))
        {
            imgurl =itemList.get(position).image;
        }
        else
        {
            imgurl=AppData.baseUrl+"admin/"+itemList.get(position).image;
        }

        Glide.with(context).load(imgurl).placeholder(R.drawable.appicon).into(img);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
