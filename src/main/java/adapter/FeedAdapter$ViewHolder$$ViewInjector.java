/*
 * Copies views out of a feed row into a FeedAdapter.ViewHolder. inject finds each view by its
 * resource id, casts it to the field's widget type and assigns it, and reset clears the same
 * fields to null. The fifteen id and field pairs here must match the @InjectView annotations on
 * ViewHolder; imageProgress has no annotation and neither method touches it.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

public class FeedAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when the id is absent from source, and its message names the field
   * given as the third argument, so a layout missing any of these ids fails when the row is first
   * bound. A view of the wrong widget class fails at the cast instead. Each lookup is independent,
   * so their order does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final FeedAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_image, "field 'feedImage'");
    target.feedImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.news_source, "field 'newsSource'");
    target.newsSource = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_text, "field 'commentText'");
    target.commentText = (TextView) view;
    view = finder.findRequiredView(source, R.id.lock_image, "field 'lockImage'");
    target.lockImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'");
    target.newsTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.first_user_layout, "field 'firstUserLayout'");
    target.firstUserLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.to_user_layout, "field 'toUserLayout'");
    target.toUserLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pick_image, "field 'mPickImage'");
    target.mPickImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pick_image_layout, "field 'pickImageLayout'");
    target.pickImageLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.commenticon, "field 'commentbutton'");
    target.commentbutton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.commentcount, "field 'commentcount'");
    target.commentcount = (TextView) view;
    view = finder.findRequiredView(source, R.id.emotion_layout, "field 'emotionLayout'");
    target.emotionLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.moment_layout, "field 'momentLayout'");
    target.momentLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.moment_text, "field 'momentTextView'");
    target.momentTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.moment_image, "field 'momentImage'");
    target.momentImage = (ImageView) view;
  }

  /**
   * Sets the same fifteen fields back to null so the holder stops referencing the row's views;
   * imageProgress keeps whatever value it had.
   */
  public static void reset(FeedAdapter.ViewHolder target) {
    target.feedImage = null;
    target.newsSource = null;
    target.commentText = null;
    target.lockImage = null;
    target.newsTitle = null;
    target.firstUserLayout = null;
    target.toUserLayout = null;
    target.mPickImage = null;
    target.pickImageLayout = null;
    target.commentbutton = null;
    target.commentcount = null;
    target.emotionLayout = null;
    target.momentLayout = null;
    target.momentTextView = null;
    target.momentImage = null;
  }
}
