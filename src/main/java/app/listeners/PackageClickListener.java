/*
 * Opens a package screen for the clicked list entry. The result is delivered back to the Packages
 * activity that owns the adapter. Mode 0 opens EditPackage with request code 1111. Any other mode
 * opens CreatePackage flagged as an edit, with request code 2222.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.fennotro.settings.CreatePackage;
import com.fennotro.settings.EditPackage;
import com.fennotro.settings.Packages;

import app.listeners2.MultiTypeListAdapter;
import app.misc.PackageEntry;

public final class PackageClickListener implements View.OnClickListener {
    public final PackageEntry pkg;
    /**
     * holder.owner must be a Packages activity; the casts below throw ClassCastException
     * otherwise.
     */
    public final MultiTypeListAdapter holder;
    public final int mode;
    public PackageClickListener(MultiTypeListAdapter holder, PackageEntry pkg, int mode) {
        this.mode=mode;
        this.holder = holder;
        this.pkg = pkg;
    }

    @Override
    public void onClick(View v) {
        switch(this.mode)
        {
            case 0:
                Intent intent = new Intent((Packages) holder.owner, EditPackage.class);
                intent.putExtra("Package", pkg);
                ((Packages) holder.owner).startActivityForResult(intent, 1111);
                break;
            default:
                Intent intent1 = new Intent((Packages) holder.owner, CreatePackage.class);
                intent1.putExtra("Package", pkg);
                // isEdit makes CreatePackage receive the package as one to edit; the result
                // returns under code 2222.
                intent1.putExtra("isEdit", true);
                ((Packages) holder.owner).startActivityForResult(intent1, 2222);
                break;
        }

    }

}
