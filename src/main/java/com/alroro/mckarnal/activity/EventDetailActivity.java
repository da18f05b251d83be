/*
 * Shows one Story passed in the launching Intent. It binds the title and start date and renders
 * the description as HTML. When the story has an external link, it also shows a download row that
 * opens that link in another app, plus an optional image loaded by Picasso. Sections with empty
 * text are set to GONE so they take no space.
 */
package com.alroro.mckarnal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.DateUtils;
import com.alroro.mckarnal.mModel.Story;
import com.squareup.picasso.Picasso;

public class EventDetailActivity extends AppCompatActivity {

    TextView header_txtVw, title_txtVw, date_txtVw, desc_txtVw, download_txtVw;
    ImageView back_imgVw, notice_imgVw;
    Story eventModel;
    LinearLayout download_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        header_txtVw = findViewById(R.id.header_txtVw);
        title_txtVw = findViewById(R.id.title_txtVw);
        date_txtVw = findViewById(R.id.date_txtVw);
        desc_txtVw = findViewById(R.id.desc_txtVw);
        download_txtVw = findViewById(R.id.download_txtVw);
        download_layout = findViewById(R.id.download_layout);
        back_imgVw = findViewById(R.id.back_imgVw);
        notice_imgVw = findViewById(R.id.notice_imgVw);

        // The launcher must put a Story under the "data" key, and every line below reads its
        // fields. If the extra is missing, eventModel is null and the first field read throws.
        eventModel = (Story)getIntent().getSerializableExtra("data");

        back_imgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title_txtVw.setText(eventModel.title);
        date_txtVw.setText(DateUtils.convertLongDateToStringDDMMYYYY(eventModel.startsOn));

        // An empty description hides the view. Otherwise the text is parsed as HTML, and
        // LinkMovementMethod makes its links tappable.
        if(eventModel.description.equalsIgnoreCase("")){
            desc_txtVw.setVisibility(View.GONE);
        }else{
            desc_txtVw.setVisibility(View.VISIBLE);
            desc_txtVw.setText(Html.fromHtml(eventModel.description));
            desc_txtVw.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if(eventModel.externalLink.equalsIgnoreCase("")){
            notice_imgVw.setVisibility(View.GONE);
            download_layout.setVisibility(View.GONE);

        }else{
            // The image sits inside the link branch, so it shows only when externalLink is
            // non-empty. It also needs imgUrl to contain one of these extensions anywhere:
            // "a.jpg?x=1" matches, but "a.gif" hides the image.
            if(eventModel.imgUrl.contains(".png")||eventModel.imgUrl.contains(".jpeg")||eventModel.imgUrl.contains(".jpg")){
                notice_imgVw.setVisibility(View.VISIBLE);
                Picasso.get().load(eventModel.imgUrl).into(notice_imgVw);
            }
            else{
                notice_imgVw.setVisibility(View.GONE);
            }
            download_layout.setVisibility(View.VISIBLE);
            download_txtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(eventModel.externalLink)));
                }
            });
        }
    }
}
