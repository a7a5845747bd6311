/*
 * Removes one uploaded proof asset when its close button is tapped. It drops the asset's path from
 * the activity's selected list and detaches its tile from the parent layout.
 */
package app.callbacks

import android.view.View
import android.view.ViewGroup
import roz.post.task.earnmoney.view.SubmitProofActivity

class RemoveAssetClickListener(private val activity: SubmitProofActivity,
                               private val path: String?,
                               private val itemView: View?) : View.OnClickListener {

    override fun onClick(view: View?) {

        activity.selectedAssets.remove(path)
        (itemView!!.parent as ViewGroup).removeView(itemView)
    }
}
