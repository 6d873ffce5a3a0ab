/*
 * Callbacks for opening an interrogation's detail or paying for it, given the chosen bean.
 */
package com.garrolio.ui;

import com.garrolio.bean.InterrogationBean;

public abstract interface InterrogationActionListener {

	public abstract void onDetail(InterrogationBean bean);

	public abstract void onPay(InterrogationBean bean,boolean isLast);

}
