/*
 * Shows a list of purchased orders as rows in a RecyclerView. setData swaps in the list and
 * redraws, onCreateViewHolder inflates one row binding per holder, and onBindViewHolder hands the
 * order at a position to its holder, which fills the row.
 */
package com.ralbetec.jalnoren.overseas.account.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.overseas.account.ui.R
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasLayoutPurchasedItemBinding

class PurchasedItemDialogAdapter : RecyclerView.Adapter<PurchasedItemDialogAdapter.PurchaseItemHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 and no rows appear until setData is called.
     */
    private var items: List<InAppOrderBean> = emptyList()

    fun setData(data: List<InAppOrderBean>) {
        items = data
        // Redraws every row, since nothing here works out which entries changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseItemHolder {
        return PurchaseItemHolder(
            AccountOverseasLayoutPurchasedItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PurchaseItemHolder, position: Int) {
        holder.setData(items[position])
    }

    class PurchaseItemHolder(val binding: AccountOverseasLayoutPurchasedItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun setData(bean: InAppOrderBean) {
            // The background is set on every bind, so a recycled row always gets it back along
            // with the new name.
            binding.layoutRoot.setBackgroundResource(R.drawable.account_overseas_purchased_item_bg)
            binding.tvName.text = bean.name
        }

    }

}
