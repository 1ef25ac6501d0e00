package com.quavedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.entity.MessageEntity;
import com.quavedex.views.AutoLinkTextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    AdapterView.OnItemClickListener itemClickListener;
    AdapterView.OnItemLongClickListener itemLongClickListener;
    /**
     * The initial empty list is overwritten by the constructor argument, which may be null.
     */
    List<MessageEntity> messages = new ArrayList<MessageEntity>();

    public MessageListAdapter(Context context, List<MessageEntity> messages,
                              AdapterView.OnItemClickListener itemClickListener,
                              AdapterView.OnItemLongClickListener itemLongClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        inflater = LayoutInflater.from(this.context);
        this.messages = messages;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View itemView = inflater.inflate(R.layout.item_message_list, viewGroup, false);
        return new MessageListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final MessageEntity entity = messages.get(position);
        // Concatenation with an empty string turns the content into a String for setText.
        viewHolder.tvContent.setText("" + entity.content);
        // Must run after setText, because it reads the spans from the text the view now holds; it
        // only acts if that text is a Spannable carrying URLSpans.
        linkifyUrls(viewHolder.tvContent);
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = messages.indexOf(entity);
                itemClickListener.onItemClick(null, v, index, index);
            }
        });
        viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int index = messages.indexOf(entity);
                itemLongClickListener.onItemLongClick(null, v, index, index);
                // Returning true consumes the long press, so the click listener does not also fire
                // when the finger lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public void setDataSet(List<MessageEntity> messages) {
        this.messages = messages;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        AutoLinkTextView tvContent;
        View itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (AutoLinkTextView) ButterKnife.findById(itemView, R.id.tvContent);
            itemLayout = ButterKnife.findById(itemView, R.id.itemLayout);
        }

    }

    // Replaces the http:// URL spans of the text with spans that open the link in a browser
    private void linkifyUrls(TextView textView) {
        // LinkMovementMethod forwards taps on the text to its ClickableSpans; without it
        // MyURLSpan.onClick is never called.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence textSequence = textView.getText();
        if (textSequence instanceof Spannable) {
            int end = textSequence.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            if (urlSpans.length == 0) {
                return;
            }
            // The builder copies the text along with its existing spans, and the new spans are
            // added on top over the same ranges.
            SpannableStringBuilder style = new SpannableStringBuilder(textSequence);
            LinkedList<String> urlList = new LinkedList<String>();
            for (URLSpan urlSpan : urlSpans) {
                String url = urlSpan.getURL();
                if (url.indexOf("http://") == 0) {
                    urlList.add(url);
                }
            }
            for (URLSpan urlSpan : urlSpans) {
                String url = urlSpan.getURL();
                if (url.indexOf("http://") == 0) {
                    MyURLSpan myURLSpan = new MyURLSpan(url, urlList);
                    // Uses the original span's start and end so the clickable area matches the
                    // link text.
                    style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(style);
        }
    }

    /**
     * An inner rather than static class, so onClick can start the activity through the adapter's
     * context.
     */
    class MyURLSpan extends ClickableSpan {

        private String url;
        private LinkedList<String> urlList;

        MyURLSpan(String url, LinkedList<String> urlList) {
            this.url = url;
            this.urlList = urlList;
        }

        @Override
        public void onClick(View widget) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
