package com.ralbetec.android.protocollibrary.ifs;

import app.callback.ResultCallback;

/** Outcome of a parent check a route asked for; a ResultCallback, so the protocol's parentCheck takes it. */
public interface IParentCheckResult extends ResultCallback {
}
