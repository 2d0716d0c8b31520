package app.chat

import minodor.SwitchCheckedListener
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import valnotia.studios.papanam.R
import androidx.paging.CombinedLoadStates
import app.ads.DialogLauncher
import app.main.SpacingDecoration
import app.policy.DispatchingClickListener
import app.policy.ResultObserver
import premium.PremiumUpgradeDialogFragment
import app.util.compat.AppUtils
import app.viewmodel.AnalyticsBuilder
import app.viewmodel.ContextHolder
import kotlinx.coroutines.launch

class MessagesFragment: Fragment(R.layout.messages_fragment) {
    companion object {
        const val defaultOffset = 0
    }

    lateinit var messagesRecyclerAdapter: MessageAdapter
    lateinit var messagesRecyclerView: RecyclerView
    lateinit var messageInputBox: EditText
    private lateinit var sendButton: View
    lateinit var notifySwitch: SwitchCompat
    lateinit var viewModel: ChatViewModel
    private lateinit var noMessagesLayout: View
    lateinit var trackerId: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        messagesRecyclerView = view.findViewById(R.id.messagesRecyclerView)
        messageInputBox = view.findViewById(R.id.messageInputBox)
        sendButton = view.findViewById(R.id.sendButton)
        notifySwitch = view.findViewById(R.id.notifySwitch)
        noMessagesLayout = view.findViewById(R.id.noMessagesLayout)
        // The "extra tracker id" argument is required; if it is missing, the non-null assertion
        // throws.
        trackerId = requireArguments().getString("extra tracker id")!!

        sendButton.setOnClickListener(DispatchingClickListener(this, 19))
        notifySwitch.setOnCheckedChangeListener(SwitchCheckedListener(this, 2))

        val factory = AnalyticsBuilder(ContextHolder(requireContext()), null)
        viewModel = factory.getChatViewModel()
        // Must be set before the launch and loadMessages below, which read viewModel.trackerId
        // with a non-null assertion.
        viewModel.trackerId = trackerId

        viewModel.roomLoading.observe(viewLifecycleOwner, ChatEventObserver(this, 0))

        viewModel.sendFailed.observe(viewLifecycleOwner, ChatObserver(this, 0))

        viewModel.fillFieldsError.observe(viewLifecycleOwner, ChatEventObserver(this, 1))

        viewModel.notifyEnabled.observe(viewLifecycleOwner, ChatObserver(this, 1))

        viewModel.sendCooldown.observe(viewLifecycleOwner, ChatEventObserver(this, 2))

        viewModel.messageSent.observe(viewLifecycleOwner, ChatObserver(this, 2))

        viewModel.privateKeyReady.observe(viewLifecycleOwner, ResultObserver(this, factory, 5))

        viewModel.scrollToBottom.observe(viewLifecycleOwner, ChatObserver(this, 3))

        viewModel.scope.launch {
            CheckNotifyEnabledCoroutine(viewModel, trackerId).run()
        }

        // Replace any previous messages listener with a new one
        viewModel.messagesListenerRemover?.invoke()
        // The returned remover is kept so onDestroyView and the next onViewCreated can detach this
        // listener.
        viewModel.messagesListenerRemover = viewModel.databaseRepo.loadMessages(viewModel.trackerId!!, 1, null, NewMessagesFunction(viewModel), null, false)

        messagesRecyclerAdapter = MessageAdapter(viewModel)
        messagesRecyclerAdapter.addLoadStateListener(EmptyStateUpdater())

        messagesRecyclerView.adapter = messagesRecyclerAdapter
        messagesRecyclerView.addItemDecoration(SpacingDecoration(2))
        messagesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a scroll made while the list is dragging or settling turns auto-refresh
                // off; a scroll reported while idle leaves it unchanged.
                if (messagesRecyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.autoRefresh = false
                }
            }

            override fun onScrollStateChanged(mesageList: RecyclerView, state: Int) {
                val layoutManager = mesageList.layoutManager as LinearLayoutManager
                // At most one item past the last visible one counts as the end, e.g. 50 items with
                // position 49 visible gives 1, so true.
                val endReached: Boolean = layoutManager.itemCount - layoutManager.findLastVisibleItemPosition() <= 1
                when (state) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Auto-refresh returns when the list cannot scroll further down or the
                        // last item is in view.
                        viewModel.autoRefresh = !(messagesRecyclerView.canScrollVertically(1) && !endReached)

                        // New messages arrived while the user was scrolled away are synced in once
                        // the list is back at the bottom.
                        if (viewModel.autoRefresh && viewModel.hasNewMessages) {
                            viewModel.cancelSync()
                        }

                        // At the top with 10 or more pages loaded, users without premium get the
                        // upgrade dialog instead of older messages.
                        if (!messagesRecyclerView.canScrollVertically(-1)
                                && (viewModel.pagingSource?.pageCount ?: 0) >= 10) {
                            val shouldTriggerReload = !viewModel.sharedPrefRepo.isPremium()

                            if (shouldTriggerReload) {
                                val fragmentManager = requireFragmentManager()
                                val maxTrafficMessage = String.format(getString(R.string.max_message_loading_reached), 100)
                                // Any dialog already shown under this tag is removed first, so
                                // only one is on screen.
                                fragmentManager.fragments
                                        .filter { it.tag == "upgrade to premium dialog" }
                                        .forEach { AppUtils.removeFragment(fragmentManager, it) }
                                DialogLauncher.showWithArgument("extra message", maxTrafficMessage, PremiumUpgradeDialogFragment(), fragmentManager, "upgrade to premium dialog")
                            }
                        }
                    }
                }
            }
        })

        // Input is capped at 80 characters without premium or long-message permission, otherwise
        // 1000.
        messageInputBox.filters = arrayOf(InputFilter.LengthFilter(when(!viewModel.sharedPrefRepo.isPremium() && !viewModel.longMessagesAllowed) {
            true -> 80
            else -> 1000
        }))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the listener with the view so new messages do not reach a destroyed view.
        viewModel.messagesListenerRemover?.invoke()
    }

    private inner class EmptyStateUpdater: Function1<CombinedLoadStates, Unit> {
        override fun invoke(observer: CombinedLoadStates) {
            // Until the private key is set, neither the list nor the empty layout is changed.
            viewModel.privateKey ?: return

            val isEmpty = messagesRecyclerAdapter.itemCount == 0
            messagesRecyclerView.visibility = if (isEmpty) {
                View.GONE
            } else {
                View.VISIBLE
            }

            noMessagesLayout.visibility = if (isEmpty) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Each load scrolls to the bottom only while auto-refresh is on, so a user reading
            // older messages keeps their place.
            if (viewModel.autoRefresh) {
                viewModel.scrollToBottom.value = true
            }
        }
    }
}
