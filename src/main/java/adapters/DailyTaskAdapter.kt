/*
 * Lists daily tasks, each row showing its description, status, a reward button styled by the
 * task's completed and claimed flags, and a countdown to the next midnight UTC that updates every
 * second. Each view holder keeps its countdown in its timer field. That timer is cancelled before
 * every rebind and on recycling, so a reused row never has two timers writing to the same text.
 * When a countdown ends, it empties the owning fragment's task list and asks the fragment to fetch
 * the task statuses again. Tapping the button of a completed, unclaimed task hands its id to the
 * fragment's collectDailyReward.
 */
package adapters

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvetro.R
import dailytask.DailyTaskListItem as DailyTaskItem
import app.earnings.DailyTaskFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DailyTaskAdapter(
    private val _context: Context,
    private val dailyTaskArrayList: ArrayList<DailyTaskItem>,
    val dailyTaskFragment: DailyTaskFragment
) : RecyclerView.Adapter<DailyTaskAdapter.TaskViewHolder>() {

    private val inflater: LayoutInflater =
        _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Reads a time written in UTC and rewrites it, month first, in the device's zone; for example,
     * at UTC+5:30 an input of some day at 00:00:00 comes back as that day at 05:30:00. Any failure
     * is swallowed and the fallback set below is returned. This includes a null input, which
     * SimpleDateFormat.parse rejects.
     */
    private fun formatDate(date: String?): String? {
        var formattedDate: String? = "00-00-0000 00:00"

        try {
            // Parse input string into Date
            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val dateObj = inputFormat.parse(date)

            // Convert to desired format
            val outputFormat = SimpleDateFormat("MM-dd-yyyy HH:mm:ss")
            outputFormat.timeZone = TimeZone.getDefault()
            formattedDate = outputFormat.format(dateObj)
        } catch (e: Exception) {
        }
        return formattedDate
    }

    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val taskDesc: TextView = itemView.findViewById(R.id.txtTaskDesc)
        val status: TextView = itemView.findViewById(R.id.txtStatus)
        val remTime: TextView = itemView.findViewById(R.id.txtRemTime)
        val rewardButton: TextView = itemView.findViewById(R.id.txtRewardButton)

        var timer: CountDownTimer? = null // Store timer reference
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val view = inflater.inflate(R.layout.item_daily_task, parent, false)
        return TaskViewHolder(view)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {

        var timeInMillis = 0L

        // Builds the start of tomorrow in the device's zone. Only its calendar date matters,
        // because the string made from it is reinterpreted as UTC below.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, 1) // Move to next day
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val dateObj: Date = Date()
        dateObj.time = calendar.timeInMillis

        val formatDate = sdf.format(dateObj)
        // formatDate reads the local-midnight string as UTC, and the parse below reads the result
        // back in the device's zone, so date ends up as midnight UTC on tomorrow's local date.
        val formattdate = formatDate(formatDate)
        val format = SimpleDateFormat("MM-dd-yyyy HH:mm:ss")
        val date = format.parse(formattdate)

        println("UTC:${formattdate}")
        // At UTC itself, 22:00 local gives 2 h, which is already inside (0, 24 h] and is left
        // unchanged by the adjustment below.
        timeInMillis = date.time - System.currentTimeMillis()

        // 86,400,000 ms is 24 h. At UTC+5:30 and 02:00 local, 27h30m remain, which becomes 3h30m.
        // At UTC-5 and 20:00 local, that midnight passed an hour ago, so 23h remain.
        if (timeInMillis > 86400000) {
            timeInMillis -= 86400000
        } else if (timeInMillis <= 0) {
            timeInMillis += 86400000
        }

        println("timer:${timeInMillis}")

        val task = dailyTaskArrayList[position]

        holder.taskDesc.text = task.description
        holder.status.text = task.status
        holder.rewardButton.text = "Get ${task.points}points"

        // Exactly one branch matches any pair of the two flags. An incomplete, unclaimed task
        // keeps an outlined button, a completed, unclaimed task gets a filled blue one, and a
        // claimed task shows Received, drops its countdown and shows Achieved instead of a time.
        if (task.isCompleted == false && task.isClaimed == false) {
            holder.rewardButton.text = "Get ${task.points} points"
            holder.rewardButton.setBackgroundResource(R.drawable.drawable_blue_line_btn_new)
            holder.rewardButton.setTextColor(ContextCompat.getColor(_context, R.color.colorPrimary))
        } else if (task.isCompleted == true && task.isClaimed == false) {
            holder.rewardButton.text = "Get ${task.points} points"
            holder.rewardButton.setBackgroundResource(R.drawable.drawable_blue_btn)
            holder.rewardButton.setTextColor(ContextCompat.getColor(_context, R.color.white))
        } else if (task.isClaimed == true) {
            holder.rewardButton.text = "Received"
            holder.rewardButton.setBackgroundResource(R.drawable.drawable_grey_btn)
            holder.rewardButton.setTextColor(ContextCompat.getColor(_context, R.color.white))
            timeInMillis = 0L

            holder.remTime.text = "Achieved"
        }

        // The listener captures the task from this bind, so a recycled row acts on the item it
        // currently shows. onRewardClick never reads the view argument.
        holder.rewardButton.setOnClickListener { onRewardClick(task, this, it) }

        // Cancel the previous timer if the ViewHolder is reused
        holder.timer?.cancel()

        // Start the countdown to the next daily reset unless the reward was already received
        if (timeInMillis != 0L) {
            // Ticks every 1000 ms over the remaining time; for example, 12,345,000 ms is 12,345 s,
            // which shows as 03:25:45.
            val timer = object : CountDownTimer(timeInMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val totalSeconds = (millisUntilFinished / 1000).toInt()
                    val hours = totalSeconds / 3600
                    val minutes = (totalSeconds % 3600) / 60
                    val seconds = totalSeconds % 60

                    holder.remTime.text =
                        String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format(
                            "%02d",
                            seconds
                        )
                }

                override fun onFinish() {
                    holder.remTime.text = "00:00:00"
                    // Every row whose countdown finishes runs this. It clears the fragment's
                    // shared taskList and increments taskListGeneration before requesting both
                    // status fetches with true.
                    dailyTaskFragment.taskList.clear()
                    dailyTaskFragment.taskListGeneration++
                    dailyTaskFragment.fetchDailyTaskStatus(true)
                    dailyTaskFragment.fetchAppLoginTaskStatus(true)
                }
            }.start()

            // Saved only when a timer was started. On a claimed row, the old timer was already
            // cancelled above, but the field still holds that stopped instance.
            holder.timer = timer
        }
    }

    /** A row leaving the list, or the whole list being taken down, stops its countdown. */
    override fun onViewRecycled(holder: TaskViewHolder) {
        holder.timer?.cancel()
    }

    override fun getItemCount(): Int {
        return dailyTaskArrayList.size
    }

    /**
     * Taps on incomplete or already-claimed tasks do nothing. The task id is sent as a string.
     */
    private fun onRewardClick(task: DailyTaskItem, adapter: DailyTaskAdapter, view: View) {
        // Handle reward button click
        if (task.isCompleted && !task.isClaimed) {
            adapter.dailyTaskFragment.collectDailyReward(task.taskId.toString())
        }
    }
}
