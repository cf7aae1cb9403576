/*
 * Single-method callback that hands a finished list, of any element type, to whoever implements
 * it.
 */
package com.lorretor.layout;

import java.util.List;

public interface LoaderListener {
	void onComplete(List<?> list);
}
