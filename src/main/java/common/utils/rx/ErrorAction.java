package common.utils.rx;

import com.bravero.transmit.TransmitTask;

/**
 * Forwards every status change, tagged with the key it was created for, to HotfixManager.onDownloadFinished.
 */
final class ErrorAction implements TransmitTask.StatusListener
{
	private final String key;

	private ErrorAction(String key)
	{
		this.key = key;
	}

	public static TransmitTask.StatusListener create(String key)
	{
		return new ErrorAction(key);
	}

	@Override
	public void onStatusChanged(TransmitTask.TransmitStatus status, TransmitTask task)
	{
		// The key is fixed at creation, so one listener always reports under one key.
		HotfixManager.onDownloadFinished(this.key, status, task);
	}
}
