/*
 * Lazily creates one instance of each of two order list screens and keeps returning that same
 * object until removeAllFragment clears it. Each getter takes a lock on the class reference only
 * while its field is null, then checks the field again before constructing.
 */
package com.qualetix.staffs.discover.factory

import com.qualetix.staffs.discover.ui.order.ProductOrderListFragment
import com.qualetix.staffs.discover.ui.order.RenewOrderListFragment

class OrderListFragmentFactory {
    private var productOrderListFragment: ProductOrderListFragment? = null
    private var renewOrderListFragment: RenewOrderListFragment? = null

    fun getProductOrderListFragment(): ProductOrderListFragment {
        if (productOrderListFragment == null) {
            synchronized(OrderListFragmentFactory::class) {
               // Checked again under the lock so a caller that was waiting does not replace the
               // instance another caller just stored.
               if (productOrderListFragment == null) {
                   val productOrderListFragment =
                       ProductOrderListFragment()
                   this.productOrderListFragment = productOrderListFragment
               }
            }
        }
        return productOrderListFragment as ProductOrderListFragment
    }

    fun getRenewOrderListFragment(): RenewOrderListFragment {
        if (renewOrderListFragment == null) {
            synchronized(OrderListFragmentFactory::class) {
                if (renewOrderListFragment == null) {
                    val renewOrderListFragment =
                        RenewOrderListFragment()
                    this.renewOrderListFragment = renewOrderListFragment
                }
            }
        }
        return renewOrderListFragment as RenewOrderListFragment
    }

    /**
     * Clears both caches, so the next getter call builds a new instance instead of returning the
     * old one.
     */
    fun removeAllFragment() {
        productOrderListFragment = null
        renewOrderListFragment = null
    }

    companion object {
        val instance = OrderListFragmentFactory()
    }
}
