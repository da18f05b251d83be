/*
 * Fills a RecyclerView with Story rows. The row layout is chosen from the single Category the
 * adapter was built with, not from each story, so all rows in one adapter share one layout.
 * getItemViewType maps the category to a type code, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder sends announcement rows to bindAnnounceHolder and all others to
 * bindCommonHolder. Those binders show or hide fields by the category's flags. Taps go to the host
 * through ItemListener, except the call, SMS and email buttons, which start system intents
 * directly.
 */
package com.alroro.mckarnal.mAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.ImageUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mHelper.AppHelper;
import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.Story;

import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes are compared with == across getItemViewType, onCreateViewHolder and
     * onBindViewHolder, so each must stay distinct.
     */
    public static int ANNOUNCE_VIEW = 2;
    public static int CONTACT_VIEW = 3;
    public static int FORM_VIEW = 4;
    public static int COMMON_VIEW = 1;
    private List<Story> items;
    private ItemListener mListener;
    private Context mContext;
    /**
     * Set only in the constructor; every layout and visibility decision below reads it, so it
     * decides the look of all rows at once.
     */
    private Category storyCategory;

    /**
     * The context is used to start intents, build Glide requests and show toasts. The listener may
     * be null, because every callback site checks for null first.
     */
    public StoryAdapter(Context context, List<Story> items, Category storyCategory, ItemListener itemListener) {
        this.mContext = context;
        this.items = items;
        this.mListener = itemListener;
        this.storyCategory = storyCategory;
    }

    /**
     * Update the data set.
     */
    public void refreshDataset(List<Story> items) {
        // The given list reference is kept, and notifyDataSetChanged rebinds every visible row.
        // Holder click handlers read items at tap time, so they follow the new list.
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Story story = items.get(position);

        // Category codes are checked before showContactView, so an "AS" category always gets the
        // announcement layout even if it would also qualify for contacts. The match ignores case,
        // so a code of "fs" yields FORM_VIEW.
        if ("AS".equalsIgnoreCase(storyCategory.categoryCode)) {
            return ANNOUNCE_VIEW;
        } else if ("FS".equalsIgnoreCase(storyCategory.categoryCode) ||
                "DG".equalsIgnoreCase(storyCategory.categoryCode)) {
            return FORM_VIEW;
        }
        if (storyCategory.showContactView()) {
            return CONTACT_VIEW;
        } else {
            return COMMON_VIEW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The contact, form and common layouts all share CommonHolder. Views missing from a given
        // layout come back null there, which is why some fields are null-checked before use.
        if (viewType == ANNOUNCE_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_notification, parent, false);
            return new AnnounceHolder(view);
        } else if (viewType == CONTACT_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_disaster, parent, false);
            return new CommonHolder(view);
        } else if (viewType == FORM_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_form_download, parent, false);
            return new CommonHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_stories, parent, false);
            return new CommonHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type stored on the holder is the one it was inflated for, so the cast below matches
        // the holder class created in onCreateViewHolder.
        int viewType = viewHolder.getItemViewType();

        Story item = items.get(position);
        if (viewType == ANNOUNCE_VIEW) {
            AnnounceHolder announceHolder = (AnnounceHolder) viewHolder;
            bindAnnounceHolder(item, announceHolder);
        } else {
            CommonHolder commonHolder = (CommonHolder) viewHolder;
            bindCommonHolder(item, commonHolder);
        }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. If resolveActivity
     * finds no app, nothing is started and the tap does nothing, instead of failing with an
     * exception.
     */
    public void composeEmail(String[] addresses, String subject) {

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        }
    }

    private void bindCommonHolder(final Story item, final CommonHolder holder) {
        if (item != null) {

            // txtDesc is checked for null because not every layout bound here contains it.
            if (holder.txtDesc != null) {
                if (item.description != null) {
                    // On API 24 and above, the two-argument fromHtml with compact mode is used;
                    // older devices get the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        holder.txtDesc.setText(Html.fromHtml(item.description, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        holder.txtDesc.setText(Html.fromHtml(item.description));
                    }
                } else {
                    // Clearing the text matters because holders are recycled; otherwise a story
                    // with no description would show the previous row's text.
                    holder.txtDesc.setText("");
                }
            }

            holder.txtTitle.setText(item.title);


            //image loading
            if (holder.imgStory != null) {
                String imageUrl = item.getImageUrl(Story.PicType.LARGE);
                // A remote load is tried only for a non-empty string that passes the URL check;
                // anything else shows the local thumbnail bitmap.
                if (!StringUtil.isEmpty(imageUrl) && StringUtil.isUrl(imageUrl)) {
                    // The spinner is shown before the request, and both callbacks hide it.
                    // Returning false lets Glide go on to set the image or run its failure
                    // handling.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    RequestListener<Drawable> requestLisener = new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    };

                    //Set image loading
                    Glide.with(mContext).load(imageUrl).listener(requestLisener).into(holder.imgStory);
                } else {
                    Bitmap bitmap = ImageUtil.getThumbnail(mContext);
                    holder.imgStory.setImageBitmap(bitmap);
                }
            }


            // In the contact layout, call and SMS both depend on isContactNo, and email depends on
            // isEmailId. These views are only hidden here, never set back to visible, and the
            // flags are the same for every row in this adapter.
            if (storyCategory.showContactView()) {
                holder.viewMore.setVisibility(View.GONE);
                if (!storyCategory.isContactNo) {
                    holder.btnCall.setVisibility(View.GONE);
                    holder.btnSms.setVisibility(View.GONE);
                }
                if (!storyCategory.isEmailId) {
                    holder.btnEmail.setVisibility(View.GONE);
                }

                holder.btnCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without telephony support, a toast replaces the intent, and the method
                        // returns before anything is started.
                        if (!AppHelper.isTelephoneSupport(mContext)) {
                            DialogUtil.showToast("Your device does not support for sms and calling.", mContext, false);
                            return;
                        }
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ item.contactNo));
                        mContext.startActivity(dialIntent);
                    }
                });

                holder.btnSms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!AppHelper.isTelephoneSupport(mContext)) {
                            DialogUtil.showToast("Your device does not support for sms and calling.", mContext, false);
                            return;
                        }
                        // Uri.fromParts encodes the number as the scheme-specific part of an sms
                        // URI.
                        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", item.contactNo, null));
                        mContext.startActivity(smsIntent);
                    }
                });

                holder.btnEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The email opens with the story's single address and an empty subject.
                        composeEmail(new String[]{item.emailId}, "");
                    }
                });

            } else {

                // Form and download rows get their tap handling from the imgDownload listener
                // wired in the CommonHolder constructor.
                if ("FS".equalsIgnoreCase(storyCategory.categoryCode) || "DG".equalsIgnoreCase(storyCategory.categoryCode)) {
                    // form and download items need no extra binding
                } else {

                    // The map button needs both a category with location support and a story with
                    // coordinates. It is set visible again explicitly because a recycled holder
                    // may have been hidden by an earlier story without coordinates.
                    if (!storyCategory.hasLocation() || !item.hasLatLng()) {
                        holder.btnViewMap.setVisibility(View.GONE);
                    } else {
                        holder.btnViewMap.setVisibility(View.VISIBLE);
                    }
                    if (storyCategory.hasGallery) {
                        holder.btnGallery.setVisibility(View.VISIBLE);
                    } else {
                        holder.btnGallery.setVisibility(View.GONE);
                    }

                    // Each detail block is filled when its category flag is set and hidden
                    // otherwise. The flags come from the category, so the result is the same for
                    // every row.
                    if (storyCategory.isAddress) {
                        holder.txtAddress.setText(item.printAddress());
                    } else {
                        holder.ltAddress.setVisibility(View.GONE);
                    }

                    if (storyCategory.isContactNo) {
                        holder.txtPhone.setText(item.printContact());
                    } else {
                        holder.ltContacts.setVisibility(View.GONE);
                    }

                    if (storyCategory.isTimings) {
                        holder.txtTiming.setText(item.printTiming());
                    } else {
                        holder.ltHour.setVisibility(View.GONE);
                    }

                    if (storyCategory.isWebSite) {
                        holder.txtWebsite.setText(item.printWebsite());
                    } else {
                        holder.ltWebsite.setVisibility(View.GONE);
                    }

                    if (storyCategory.isEmailId) {
                        holder.txtEmail.setText(item.printEmail());
                    } else {
                        holder.ltEmail.setVisibility(View.GONE);
                    }

                    // The gallery and map listeners are set again on every bind, replacing the old
                    // ones, so each click reports the story now shown in this holder.
                    holder.btnGallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.viewGallery(item);
                            }
                        }
                    });

                    holder.btnViewMap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.viewOnMap(item);
                            }
                        }
                    });

                }
            }

        } else {
            // A null story hides the image and blanks the description.
            holder.imgStory.setVisibility(View.GONE);
            holder.txtDesc.setText("");

        }
    }

    /**
     * Unlike common rows, the description is set as plain text, without HTML parsing.
     */
    private void bindAnnounceHolder(final Story item, AnnounceHolder holder) {
        holder.title.setText(item.title);
        holder.description.setText(item.description);

        holder.txtDateTime.setText(item.printStartDate());

        holder.txtEndDateTime.setText(item.printEndDate());

        if (storyCategory.isAddress) {
            // The leading space separates the address text from the city icon beside it.
            holder.txtCity.setText(" " + item.printAddress());
        } else {
            holder.icoCity.setVisibility(View.GONE);
            holder.txtCity.setVisibility(View.GONE);
        }
        // The same test as the map button on common rows. Both views are set visible again for
        // recycled holders.
        if (!storyCategory.hasLocation() || !item.hasLatLng()) {
            holder.icoLocation.setVisibility(View.GONE);
            holder.txtLocation.setVisibility(View.GONE);
        } else {
            holder.icoLocation.setVisibility(View.VISIBLE);
            holder.txtLocation.setVisibility(View.VISIBLE);
        }

        // A tap on the location text reports the story to viewOnMap.
        if (holder.txtLocation != null) {
            holder.txtLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.viewOnMap(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the current list's size, so it follows refreshDataset.
        return items.size();
    }

    /**
     * Holds the views of the notification layout, looked up once per inflated row.
     */
    public class AnnounceHolder extends RecyclerView.ViewHolder {
        public TextView title, description, txtDateTime, txtCity;
        public TextView txtEndDateTime, txtLocation;
        public ImageView thumbnail, icoCity, icoLocation, icoEndDT;

        public AnnounceHolder(View customView) {
            super(customView);
            title = (TextView) customView.findViewById(R.id.txtTitle);
            description = (TextView) customView.findViewById(R.id.txtDesc);
            txtDateTime = (TextView) customView.findViewById(R.id.txtDateTime);
            txtCity = (TextView) customView.findViewById(R.id.txtCity);
            txtLocation = (TextView) customView.findViewById(R.id.txtLocation);
            icoCity = (ImageView) customView.findViewById(R.id.icoCity);
            icoLocation = (ImageView) customView.findViewById(R.id.icoLocation);
            icoEndDT = (ImageView) customView.findViewById(R.id.icoEndDT);
            txtEndDateTime = (TextView) customView.findViewById(R.id.txtEndDateTime);


        }
    }

    /**
     * Serves the contact, form-download and story layouts. findViewById returns null for ids a
     * layout lacks, so listeners are wired only for the views that exist. Click handlers are built
     * once per holder; they look up the story at tap time with getAdapterPosition and ignore taps
     * while the position is NO_POSITION.
     */
    public class CommonHolder extends RecyclerView.ViewHolder {

        private View viewMore, ltButtons, ltContacts, ltAddress, ltHour, ltEmail, ltWebsite;
        private TextView txtTitle, txtDesc;
        private ImageView imgStory;
        public ProgressBar progressBar;
        private RatingBar itemRating, userRating;
        private TextView txtPhone, txtEmail, txtAddress, txtTiming, txtWebsite;
        public Button btnGallery, btnViewMap;

        ImageButton btnCall, btnSms, btnEmail;
        private ImageView imgSend, imgDownload;

        public CommonHolder(View customView) {
            super(customView);
            this.viewMore = customView.findViewById(R.id.linkViewMore);
            this.ltButtons = customView.findViewById(R.id.ltButtons);
            this.ltContacts = customView.findViewById(R.id.ltContact);
            this.ltAddress = customView.findViewById(R.id.ltAddress);
            this.ltHour = customView.findViewById(R.id.ltHour);
            this.ltEmail = customView.findViewById(R.id.ltEmail);
            this.ltWebsite = customView.findViewById(R.id.ltWebsite);
            txtTitle = (TextView) customView.findViewById(R.id.txtTitle);
            txtDesc = (TextView) customView.findViewById(R.id.txtDesc);
            imgStory = customView.findViewById(R.id.imgStory);
            progressBar = customView.findViewById(R.id.progressBar);
            btnGallery = (Button) customView.findViewById(R.id.btnGallery);
            btnViewMap = (Button) customView.findViewById(R.id.btnViewMap);
            txtPhone = customView.findViewById(R.id.txtPhone);
            txtEmail = customView.findViewById(R.id.txtEmail);
            txtAddress = customView.findViewById(R.id.txtAddress);
            txtTiming = customView.findViewById(R.id.txtTiming);
            txtWebsite = customView.findViewById(R.id.txtWebsite);


            imgSend = (ImageView) customView.findViewById(R.id.imgSend);
            btnCall = (ImageButton) customView.findViewById(R.id.btnCall);
            btnSms = (ImageButton) customView.findViewById(R.id.btnSms);
            btnEmail = (ImageButton) customView.findViewById(R.id.btnEmail);

            imgDownload = (ImageView) customView.findViewById(R.id.imgDownload);


            // The send icon reports the tapped story to viewOnMap.
            if (imgSend != null) {
                imgSend.setClickable(true);
                imgSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            mListener.viewOnMap(items.get(getAdapterPosition()));
                        }
                    }
                });
            }

            // For "FS" categories, the icon opens the item and shows a forward arrow. For any
            // other category that has this view, it asks the listener to download the file.
            if (imgDownload != null) {
                imgDownload.setClickable(true);
                imgDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            if ("FS".equalsIgnoreCase(storyCategory.categoryCode)) {
                                mListener.onItemClick(items.get(getAdapterPosition()));
                            } else {
                                mListener.downloadFile(items.get(getAdapterPosition()));
                            }
                        }
                    }
                });

                if ("FS".equalsIgnoreCase(storyCategory.categoryCode)) {
                    imgDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_forward));
                }
            }


            // When the layout has a view-more link, only that link opens the item; otherwise the
            // whole row does.
            if (viewMore != null) {
                viewMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(items.get(getAdapterPosition()));
                        }
                    }
                });
            } else {
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(items.get(getAdapterPosition()));
                        }
                    }
                });
            }


        }
    }

    /**
     * Callbacks to the host screen. Each receives the story of the tapped row.
     */
    public interface ItemListener {
        void onItemClick(Story story);

        void viewGallery(Story story);

        void viewOnMap(Story story);

        void downloadFile(Story story);
    }
}
