/*
 * Keeps three registries keyed by placement id and scene (load managers, ad params and placements)
 * in one lazily created singleton. Every method that takes a placementId ignores a null or empty
 * one, adding nothing and returning null for lookups. scene may be null, because the key compares
 * and hashes both fields with Objects.equals and Objects.hash. A key built fresh for each call
 * finds any entry stored under an equal pair, and entries stay until they are removed or replaced.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class AdPlacementManager
{
    private static AdPlacementManager instance;
    private ConcurrentHashMap<BaseAdManagerKey, BaseAdLoadManager> mAdMangerMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<BaseAdManagerKey, AdParam.Base> mAdParamMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<BaseAdManagerKey, AdPlacement> mAdPlacementMap = new ConcurrentHashMap<>();

    private AdPlacementManager()
    {
    }

    public static synchronized AdPlacementManager getInstance()
    {
        if (instance == null)
        {
            instance = new AdPlacementManager();
        }
        return instance;
    }

    /**
     * ConcurrentHashMap rejects null values, so manager must be non-null; a second add under the
     * same pair replaces the first.
     */
    public void addAdManager(String placementId, String scene, BaseAdLoadManager manager)
    {
        if (TextUtils.isEmpty(placementId))
        {
            return;
        }
        mAdMangerMap.put(new BaseAdManagerKey(placementId, scene), manager);
    }

    /**
     * Unlike updateAdParam, this inserts even when no entry exists and overwrites one that does; a
     * null param is ignored.
     */
    public synchronized void addAdParam(String placementId, String scene, AdParam.Base param)
    {
        if (TextUtils.isEmpty(placementId))
        {
            return;
        }
        if (param == null)
        {
            return;
        }
        mAdParamMap.put(new BaseAdManagerKey(placementId, scene), param);
    }

    /**
     * adPlacement must be non-null, since ConcurrentHashMap rejects null values.
     */
    public void addAdPlacement(String placementId, String scene, AdPlacement adPlacement)
    {

        if (TextUtils.isEmpty(placementId))
        {
            return;
        }
        mAdPlacementMap.put(new BaseAdManagerKey(placementId, scene), adPlacement);
    }

    public BaseAdLoadManager getAdManager(String placementId, String scene)
    {
        if (TextUtils.isEmpty(placementId))
        {
            return null;
        }
        return mAdMangerMap.get(new BaseAdManagerKey(placementId, scene));
    }

    public synchronized AdParam.Base getAdParam(String placementId, String scene)
    {
        if (TextUtils.isEmpty(placementId))
        {
            return null;
        }
        if (mAdParamMap != null)
        {
            AdParam.Base base = mAdParamMap.get(new BaseAdManagerKey(placementId, scene));
            if (base != null)
            {
                return base;
            }
        }

        return null;
    }

    public AdPlacement getAdPlacement(String placementId, String scene)
    {
        if (TextUtils.isEmpty(placementId))
        {
            return null;
        }
        return mAdPlacementMap.get(new BaseAdManagerKey(placementId, scene));
    }

    /**
     * Returns the live map itself, so callers see later changes, and their own puts and removes
     * change the registry directly.
     */
    public ConcurrentHashMap<BaseAdManagerKey, AdPlacement> getAdPlacementMap()
    {
        return mAdPlacementMap;
    }

    public synchronized void removeAdManager(String placementId, String scene)
    {

        if (TextUtils.isEmpty(placementId))
        {
            return;
        }
        mAdMangerMap.remove(new BaseAdManagerKey(placementId, scene));
    }

    public synchronized void removeAdParam(String placementId, String scene)
    {
        if (TextUtils.isEmpty(placementId))
        {
            return;
        }
        mAdParamMap.remove(new BaseAdManagerKey(placementId, scene));
    }

    public synchronized void removeAdPlacement(String placementId, String scene)
    {
        if (TextUtils.isEmpty(placementId))
        {
            return;
        }
        mAdPlacementMap.remove(new BaseAdManagerKey(placementId, scene));
    }

    /**
     * Only replaces an existing entry: after addAdParam("p", "s", a), updateAdParam("p", "s", b)
     * stores b, but calling it for a pair that was never added stores nothing.
     */
    public synchronized void updateAdParam(String placementId, String scene, AdParam.Base param)
    {
        if (TextUtils.isEmpty(placementId))
        {
            return;
        }
        if (param == null)
        {
            return;
        }
        if (mAdParamMap == null)
        {
            return;
        }
        BaseAdManagerKey key = new BaseAdManagerKey(placementId, scene);
        if (mAdParamMap.containsKey(key))
        {
            mAdParamMap.put(key, param);
        }
    }

    /**
     * Key made of placementId and scene. equals requires the exact same class, so a subclass
     * instance never matches. Two keys with the same values, including two null scenes, hash and
     * compare equal.
     */
    public static class BaseAdManagerKey
    {
        String placementId;
        String scene;

        public BaseAdManagerKey(String placementId, String scene)
        {
            this.placementId = placementId;
            this.scene = scene;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            BaseAdManagerKey that = (BaseAdManagerKey) o;
            return Objects.equals(placementId, that.placementId) && Objects.equals(scene, that.scene);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(placementId, scene);
        }

        @Override
        public String toString()
        {
            // Gives, for example, BaseAdManagerKey{placementId='p', scene='null'} for a null
            // scene, since string concatenation writes null as the text null.
            return "BaseAdManagerKey{" +
                    "placementId='" + placementId + '\'' +
                    ", scene='" + scene + '\'' +
                    '}';
        }
    }

}
