/*
 * Shows the content blocks of one article in a RecyclerView, all bound into the same item layout
 * that holds a WebView, an image, a caption and a progress bar. onCreateViewHolder inflates that
 * layout into a ContentHolder, and onBindViewHolder passes the position to the holder's
 * renderItem. renderItem reads the block from the adapter's shared list and chooses how to show it
 * from its type string. Images go to the ImageView, video types become an iframe page in the
 * WebView, subtitles are wrapped in a heading, and any other type is loaded as raw HTML.
 */
package app.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import java.util.ArrayList;

import app.model.ContentItem;

public class ContentAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference rather than copied, so its current size drives getItemCount and each bound
     * position indexes straight into it.
     */
    private ArrayList<ContentItem> items;


    public ContentAdapter(Context context, ArrayList<ContentItem> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter uses the raw ViewHolder type, so the holder has to be cast;
        // onCreateViewHolder only ever builds ContentHolder, so this check passes for every holder
        // the adapter makes.
        if (holder instanceof ContentHolder) {
            ((ContentHolder) holder).renderItem(position);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot gives the row the parent's layout params without adding
        // it, because RecyclerView attaches the row itself.
        return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false));
    }


    public class ContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        WebView webView;
        ImageView image;
        TextView caption;
        ProgressBar progressBar;


        public ContentHolder(View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.webView);
            image = itemView.findViewById(R.id.imgArticle);
            progressBar = itemView.findViewById(R.id.progressBar);
            caption = itemView.findViewById(R.id.txtCaption);
            // Row taps go to onClick below, which has an empty body, so tapping a block does
            // nothing.
            itemView.setOnClickListener(this);
        }


        private void renderItem(int position) {
            final ContentItem item = items.get(position);
            // The WebView settings are applied again on every bind, before any load below, so a
            // recycled holder shows the new page with the same settings.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setUseWideViewPort(false);
            // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they are expired and goes to
            // the network only when nothing is cached.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // The type is compared without regard to case, so "Image" and "IMAGE" both take this
            // branch; a null type throws NullPointerException here.
            if (item.type.equalsIgnoreCase("image")) {
                if (item.imageSource.startsWith("data:image")) {
                    // the base64 payload of a data URI follows the first comma
                    String base64String = item.imageSource.substring(item.imageSource.indexOf(",") + 1);
                    byte[] imageBytes = Base64.decode(base64String, Base64.DEFAULT);
                    // decodeByteArray returns null when the bytes are not a decodable image, and
                    // setting a null bitmap leaves the ImageView empty.
                    Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    image.setImageBitmap(decodedImage);
                } else {
                    // Any source without the data-URI prefix is handed to the app's image loader
                    // as a location to fetch.
                    MyApplication.loadImage(context, item.imageSource, image);
                }
                if (!TextUtils.isEmpty(item.caption)) {
                    caption.setText(item.caption);
                } else {
                    // The caption is cleared on purpose, because a recycled holder would otherwise
                    // keep the previous item's caption.
                    caption.setText("");
                }
            } else if (item.type.equalsIgnoreCase("youtube")) {
                // The content text picks the provider, checking "youtube" before "vimeo", but the
                // embed link is built from the separate id field; if the content contains neither
                // word, this bind loads nothing.
                if (item.content.contains("youtube")) {
                    // The %s placeholder receives the embed link through String.format further
                    // down.
                    String frameVideo = "<html><body><center><iframe src=\"%s\" frameborder=\"0\" allow=\"fullscreen\"></iframe></center></body></html>";
                    String stringLink = "https://www.youtube.com/embed/" + item.youtubeId;
                    // The progress bar is shown when the page starts and hidden when it finishes
                    // or fails; returning false from shouldOverrideUrlLoading keeps any navigation
                    // inside this WebView.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            super.onReceivedError(view, request, error);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }
                    });

                    String myWeb = String.format(frameVideo, stringLink);
                    // loadData takes the HTML text itself rather than a URL to fetch.
                    webView.loadData(myWeb, "text/html", "utf-8");
                } else if (item.content.contains("vimeo")) {
                    String frameVideo = "<html><body><center><iframe src=%s frameborder=\"0\" allow=\"fullscreen\"></iframe></center></body></html>";
                    String str1 = "https://player.vimeo.com/video/";
                    String str2 = "?player_id=player&autoplay=1&title=0&byline=0&portrait=0&api=1&maxheight=480&maxwidth=800";
                    // The id sits between the fixed player path and a fixed query string that
                    // turns on autoplay, hides the title, byline and portrait, and caps the size
                    // at 800 by 480.
                    String stringLink = str1 + item.vimeoId + str2;

                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            super.onReceivedError(view, request, error);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }
                    });

                    String myWeb = String.format(frameVideo, stringLink);
                    webView.loadData(myWeb, "text/html", "utf-8");
                }
            } else if (item.type.equalsIgnoreCase("subtitle")) {
                String frameVideo = "<h2>" + item.content + "</h2>";
                // The content is placed between the heading tags without escaping, so any markup
                // it holds is rendered; empty strings are passed as the base URL and the history
                // URL.
                webView.loadDataWithBaseURL("", frameVideo, "text/html", "utf-8", "");
            } else {
                // Every other type, unknown ones included, treats the content as ready HTML.
                webView.loadDataWithBaseURL("", item.content, "text/html", "utf-8", "");
            }
        }

        @Override
        public void onClick(View v) {
        }
    }
}
