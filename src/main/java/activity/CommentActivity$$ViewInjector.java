/*
 * Binds each view field of CommentActivity to its layout view, and clears those fields again.
 * inject looks up every id through the ButterKnife Finder and casts the found view to the field's
 * widget type. reset nulls the same eleven fields, so the activity keeps no view references once
 * it is torn down. Both methods must list the same fields, or a field is left bound or never set.
 */
package activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

public class CommentActivity$$ViewInjector
{
  /**
   * source is the object the Finder searches for each id, and target is the activity whose fields
   * are filled.
   */
  public static void inject(ButterKnife.Finder finder, final CommentActivity target, Object source)
  {
    View view;
    // The lookup uses the id alone. The quoted text only names the field in the error that
    // findRequiredView raises when the view is missing.
    view = finder.findRequiredView(source, R.id.news_title, "field 'urlLoaderText1'");
    target.urlLoaderText1 = (TextView)view;
    view = finder.findRequiredView(source, R.id.feed_image, "field 'urlLoaderImageView'");
    target.urlLoaderImageView = (ImageView)view;
    view = finder.findRequiredView(source, R.id.news_source, "field 'newsSource'");
    target.newsSource = (TextView)view;
    view = finder.findRequiredView(source, R.id.user_image, "field 'fromUserImage'");
    target.fromUserImage = (ImageView)view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'fromUserName'");
    target.fromUserName = (TextView)view;
    view = finder.findRequiredView(source, R.id.time_ago, "field 'fromTimeAgo'");
    target.fromTimeAgo = (TextView)view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = (ProgressBar)view;
    view = finder.findRequiredView(source, R.id.listofcomments, "field 'listofcomments'");
    target.listofcomments = (ListView)view;
    view = finder.findRequiredView(source, R.id.sendcomment, "field 'sendcomment'");
    target.sendcomment = (TextView)view;
    // The id writeComment fills the lower-case field writecomment, so renaming one does not rename
    // the other.
    view = finder.findRequiredView(source, R.id.writeComment, "field 'writecomment'");
    target.writecomment = (EditText)view;
    view = finder.findRequiredView(source, R.id.no_comments, "field 'nocomments'");
    target.nocomments = (TextView)view;
  }
  /**
   * Called on teardown. After it, every view field is null until inject runs again.
   */
  public static void reset(CommentActivity target) {
    target.urlLoaderText1 = null;
    target.urlLoaderImageView = null;
    target.newsSource = null;
    target.fromUserImage = null;
    target.fromUserName = null;
    target.fromTimeAgo = null;
    target.progressbar = null;
    target.listofcomments = null;
    target.sendcomment = null;
    target.writecomment = null;
    target.nocomments = null;
  }
}
