/*
 * Callback that receives the adapter position of a tapped row.
 */
package app.friend.chat.adapter

interface OnItemClickListener {
    fun onItemClick(position: Int)
}
