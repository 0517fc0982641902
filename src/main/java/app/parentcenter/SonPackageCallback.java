/*
 * A ContactView extension that receives a list of SonPackageBean items and a size given as a
 * string.
 */
package app.parentcenter;

import com.jalnoren.plugin.worldparentcenter.bean.SonPackageBean;

import java.util.List;

public interface SonPackageCallback extends ContactView {

    void initPackList(List<SonPackageBean> list);

    void initPackSize(String size);

}
