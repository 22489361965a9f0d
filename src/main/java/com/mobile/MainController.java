/*
 * Drives the order flow for one menu item at a time. It takes the user through player and Spr
 * choices to the order form, runs each network request behind a wait screen, and shows the service
 * response as a result list with follow-up commands. Every screen built here reports to
 * commandAction, which dispatches on the identity of the displayable that fired. Each request type
 * has its own lazily built ProgressForm holding a BackgroundTask. That task's Job calls back into
 * a static run method here, which reads currentItem, detailForm, smsForm and deleteId when it
 * runs, so these must be set before the wait screen is shown.
 */
package com.mobile;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.AccountService;
import unnamed.BackgroundTask;
import unnamed.CompactResultScreen;
import unnamed.DeliveryType;
import unnamed.Job;
import unnamed.LoginResult;
import unnamed.Messages;
import unnamed.OrderForm;
import unnamed.PrintingForm;
import unnamed.ProgressForm;
import unnamed.ResponseParser;
import unnamed.ResultScreen;
import unnamed.ResultView;

final class MainController implements CommandListener {
	private Displayable currentScreen;
	private MenuItem currentItem;
	private OrderForm detailForm;
	/**
	 * The result screen for the last response. showItemScreen replaces it with the compact or the
	 * full result screen, and it is cast to CommandListener, NavigableScreen and ResultView where
	 * those roles are needed.
	 */
	private Displayable listScreen;
	private SmsForm smsForm;
	/**
	 * Wait screens, one per request type, each built on first use and then reused. commandAction
	 * tells them apart by identity, so each must stay a distinct object.
	 */
	private ProgressForm buyWaitScreen;
	private ProgressForm rebuyWaitScreen;
	private ProgressForm repeatWaitScreen; 
	private ProgressForm deleteForm;
	private ProgressForm smsSendForm;
	private MultiDeleteScreen multiDeleteForm;
	private PlayerListScreen playerListScreen;
	private SprListScreen sprListScreen;
	private PlayerSelectScreen playerSelectScreen;
	/**
	 * Id handed to AccountService.deleteOrder; it is set from deleteIds just before the delete
	 * wait screen is shown.
	 */
	private int deleteId;
	/**
	 * Ids parsed from the current response when Delete is pressed. Their count later tells the
	 * delete alert whether a single id or the multi-delete list is in play.
	 */
	private int[] deleteIds;
	private Alert deleteAlert;
	private Alert currencyAlert;
	private String[] playerNames;
	/**
	 * Player picked most recently on either player screen, in the upper case those lists use. It
	 * starts empty, so the first owned item always shows a player list.
	 */
	private String lastPlayer = "";
	/**
	 * Content handed to the order form. It is the item's label when coming from show, and the
	 * response text when a repeat result reopens an item.
	 */
	private String itemKey;
	
public final void show(final Displayable currentScreen, final MenuItem currentItem) {
		
		// Entry point from MenuItem.show; the item's label becomes the form content.
		showItem(currentScreen, currentItem, currentItem.getLabel());
	}
	
private void showItem(final Displayable currentScreen, final MenuItem currentItem, final String itemKey) {
		
		this.currentScreen = currentScreen;
		this.currentItem = currentItem;
		this.itemKey = itemKey;
		
		System.out.println("menuItem: " + currentItem.getCode());
		// Owned items need a chosen player. The chooser is shown when AccountService reports no
		// last player or a name not exactly equal to lastPlayer; for example, if getLastPlayer
		// returns "", the chooser appears even after an earlier pick.
		if(currentItem.isOwned()){
			String currentPlayer = AccountService.getLastPlayer();
			System.out.println("last Player: " + currentPlayer);
			System.out.println("selected Player: " + lastPlayer);
			if(currentPlayer.equals("") || !currentPlayer.equals(lastPlayer)){
				// Items coded "dr" or "rt" pass through the Spr list before the form. Their
				// chooser is therefore PlayerSelectScreen, whose select leads to showSprList;
				// other items use PlayerListScreen, whose select opens the form directly.
				if(currentItem.getCode().equals("dr") || currentItem.getCode().equals("rt")){
					// Player names are parsed again from the login result each time a chooser is
					// shown.
					this.playerNames = ResponseParser.parsePlayers(LoginResult.getPlayers());
					if (playerSelectScreen == null) {
		                playerSelectScreen = new PlayerSelectScreen();
		                playerSelectScreen.setCommandListener(this);
		            }
		            playerSelectScreen.setPlayers(playerNames);
		        	playerSelectScreen.show(this.currentScreen);
				}
				else{
					this.playerNames = ResponseParser.parsePlayers(LoginResult.getPlayers());
					if (playerListScreen == null) {
		                playerListScreen = new PlayerListScreen();
		                playerListScreen.setCommandListener(this);
		            }
		            playerListScreen.setPlayers(playerNames);
		        	playerListScreen.show(this.currentScreen);
				}
			}
			else{
				// Same player already chosen, so the chooser is skipped and the flow continues as
				// for items that are not owned.
				if(currentItem.getCode().equals("dr") || currentItem.getCode().equals("rt")){
					this.showSprList();
				}
				else{
					this.showDetail(currentScreen, currentItem, itemKey);
				}
			}
		}
		else{
			if(currentItem.getCode().equals("dr") || currentItem.getCode().equals("rt")){
				this.showSprList();
			}
			else{
				this.showDetail(currentScreen, currentItem, itemKey);
			}
		}
	}
	
private void showDetail(final Displayable currentScreen, final MenuItem currentItem, final String itemKey){
	
	// The order form is fetched and registered with this listener once; later calls only refresh
	// its title, content and confirm command.
	if (detailForm == null) {
        detailForm = OrderForm.getInstance();
        detailForm.setCommandListener(this);
    }
    detailForm.setTitle(currentItem.getName());
    detailForm.setContent(itemKey, currentItem.isGroup());
    detailForm.show(currentScreen);
    // Confirm is added or removed on every call, so the form shows it only while the current item
    // is flagged as confirmed.
    if(currentItem.isConfirmed()){
		detailForm.addCommand(Commands.confirm());
	}
	else{
		detailForm.removeCommand(Commands.confirm());
	}
}
private void showSprList(){
	
if (sprListScreen == null) {
    sprListScreen = new SprListScreen();
    sprListScreen.setCommandListener(this);
}
// Entries are rebuilt on every call from the three fixed names in SprListScreen.
sprListScreen.loadSprNames();
sprListScreen.show(this.currentScreen);
}

	/**
	 * Single listener for every screen built here. The branch is chosen by comparing
	 * currentDisplay with each screen field by identity, and commands a branch does not handle are
	 * passed on to that screen's own commandAction.
	 */
	public final void commandAction(final Command pressedCmd, final Displayable currentDisplay) {
		
		String error;
		
		if (currentDisplay == detailForm ){
			if( pressedCmd == Commands.send()) {
				// validate returns null when the form is acceptable and an error message
				// otherwise; on an error the user stays on the form.
				if ((error = detailForm.validate()) != null){
					Commands.showError(detailForm, currentItem.getName(), error);
					return;
				}
				
				final String values[] = detailForm.getValues();
				// A request starts only when the form yields at least two values. A second value
				// starting with "##" first raises currencyAlert: its Yes sends the order, and its
				// No returns to the form.
				if (1 < values.length){
					if (values[1].startsWith("##")){
						currencyAlert = new Alert(Messages.get("SGDCurrency"));
						currencyAlert.setType(AlertType.WARNING);
						currencyAlert.setString(Messages.get("SGDConfirmation"));
						currencyAlert.setCommandListener(this);
						currencyAlert.addCommand(Commands.yes());
						currencyAlert.addCommand(Commands.no());
						Commands.show(currencyAlert);
					}
					else
						sendBuyRequest();
				}
	        }
			else{
				detailForm.commandAction(pressedCmd, currentDisplay);
			}
		}
		else if (currentDisplay == buyWaitScreen) {
			// The wait screen reports its task's outcome as the SUCCESS or FAILURE command.
			// Success shows the response as a result list; failure returns to the form with the
			// task's error message.
			if (pressedCmd == ProgressForm.SUCCESS) {
				showItemScreen();
			}
			else if (pressedCmd == ProgressForm.FAILURE) {
	
				showBuyAlert();
			}
		}
		else if (currentDisplay == listScreen) {
			if (pressedCmd == Commands.buy()) {
                // Buy reopens the current item from the start, including the player check.
                show(currentScreen, currentItem);
            }
			else if (pressedCmd == Commands.repeat()) {
	
				// Repeat builds a new query from the current response in runRefreshRequest. On
				// success it opens the child item that the service names.
				if (repeatWaitScreen == null) {
					repeatWaitScreen = createWaitScreen(Messages.get("sendRequestWaitScreen"), Messages.get("requestSending"), new RefreshRequestTask(this));
	            }
				Commands.show(repeatWaitScreen);
	        }
			else if (pressedCmd == Commands.print()) {
	
	            final PrintingForm pf = PrintingForm.getInstance();
				// The printout is the raw response text.
				pf.setPrinterMessage(AccountService.getResponse());
				pf.show(listScreen);
			}
	        else if(pressedCmd == Commands.sendSms()){
	
	        	if (smsForm == null) {
	                smsForm = SmsForm.getInstance();
	                smsForm.setCommandListener(this);
	            }
	            // The reused form instance is emptied each time, so an earlier number does not
	            // carry over.
	            smsForm.clearPhoneNumber(null);
	            smsForm.show(listScreen);
			}
	        else if (pressedCmd == Commands.buyAgain()) {
				// Buy Again resends the order with the values still held in detailForm.
				sendBuyRequest();
	        }
			else if (pressedCmd == Commands.rebuy()) {
				// Rebuy orders the item's code joined with its url, using the same form values.
				if (rebuyWaitScreen == null) {
					rebuyWaitScreen = createWaitScreen(Messages.get("sendRequestWaitScreen"), Messages.get("requestSending"), new RebuyRequestTask(this));
	            }
				Commands.show(rebuyWaitScreen);
	        }
			else if (pressedCmd == Commands.delete()){
				// Ids come from the current response. None gives an error, one goes straight to
				// the confirmation alert, and several open the multi-delete list so one can be
				// picked first.
				deleteIds = ResponseParser.parseIds(AccountService.getResponse());
				if (deleteIds.length == 0)
					Commands.showError(listScreen, currentItem.getName(), Messages.get("noDeleteID"));
				else if (deleteIds.length == 1) {
					createDeleteAlert();
					Commands.show(deleteAlert);
				}
				else {
		   			if (multiDeleteForm == null) {
		   				multiDeleteForm = new MultiDeleteScreen();
		   				multiDeleteForm.setCommandListener(this);
		    		}
		   			multiDeleteForm.setIds(deleteIds);
		   			multiDeleteForm.show(listScreen);
		   		}
			}
			else {
				((CommandListener) listScreen).commandAction(pressedCmd,currentDisplay);
			}
	    }
		else if (currentDisplay == rebuyWaitScreen) {
			if (pressedCmd == ProgressForm.SUCCESS) {
		    	showItemScreen();
		    }
	    	else if (pressedCmd == ProgressForm.FAILURE) {
	    		// Rebuy errors are shown over the order form, not over the result list.
	    		Commands.showError(detailForm, currentItem.getName(), rebuyWaitScreen.getTask().getErrorMessage());
	    	}
	    }
		else if (currentDisplay == deleteForm) {
			if (pressedCmd == ProgressForm.SUCCESS) {
	            final String s = AccountService.getMessage();
	            // On success the service's message is shown over the result list.
	            Commands.showMessage(listScreen, Messages.get("DeleteAlert"), s);
	        }
			else if (pressedCmd == ProgressForm.FAILURE){
	            Commands.showError(listScreen, Messages.get("DeleteAlert"), deleteForm.getTask().getErrorMessage());
	        }
	    }
		else if (currentDisplay == repeatWaitScreen) {
			if (pressedCmd == ProgressForm.SUCCESS) {
	            final String content = AccountService.getResponse();
	            final String key = AccountService.getMenuCode();
	            // The child whose code the service reports is reopened, or the current item when
	            // no child has that code. The response text becomes the form content instead of
	            // the label.
	            final MenuItem item = currentItem.findChild(key);
	            showItem(currentScreen, item, content);
	        }
			else if (pressedCmd == ProgressForm.FAILURE){
	            Commands.showError(listScreen, Messages.get("RebuyAlert"), repeatWaitScreen.getTask().getErrorMessage());
	        }
	    }
	    else if (currentDisplay == smsForm) {
	    	if( pressedCmd == Commands.send()) {
	    		if (smsSendForm == null) {
	                // runSendSms reads the phone number only when the task runs, so it uses what
	                // is in the form at that moment.
	                smsSendForm = createWaitScreen(Messages.get("sendRequestWaitScreen"), Messages.get("requestSending"), new SmsRequestTask(this));
	            }
	            Commands.show(smsSendForm);
	        }
	        else{
	        	smsForm.commandAction(pressedCmd,currentDisplay);
	        }
	    }
	    else if (currentDisplay == smsSendForm) {
	    	// After a successful send, by the phone or by the service, the result list comes back.
	    	if (pressedCmd == ProgressForm.SUCCESS) 
	            {
	            Commands.show(listScreen);
	        }	
	        else if (pressedCmd == ProgressForm.FAILURE) 
	        {
	            if (currentItem.getType() == DeliveryType.SMS) 
		        Commands.showError(listScreen, Messages.get("SendSMSAlert"), smsSendForm.getTask().getErrorMessage());
	            else
		        Commands.showError(listScreen, Messages.get("SendSMSAlert"), smsSendForm.getTask().getErrorMessage());
	        }
	    }
	    else if (currentDisplay == multiDeleteForm) {
	    	// Select on the multi-delete list asks for confirmation; the chosen id is read only
	    	// after Yes.
	    	if( pressedCmd == Commands.select()) {
	    		 createDeleteAlert();
	    		 Commands.show(deleteAlert);
	    	}
	        else
	        	multiDeleteForm.commandAction(pressedCmd, currentDisplay);
	    }
	    else if (currentDisplay == deleteAlert) {
	    	if(pressedCmd == Commands.yes()){
	    		// The length of deleteIds tells which path led here. A single id is used
	    		// directly; otherwise the id picked in the multi-delete list is used.
	    		if(deleteIds.length == 1){
	   				deleteId = deleteIds[0];
	   				sendDeleteRequest();
	   			}
	   			else{
	   				deleteId = multiDeleteForm.getSelectedId();
	   				sendDeleteRequest();
	   			}
	   		}
	   		else{
	   			// No returns to where the delete began: the result list for a single id, or the
	   			// screen before the multi-delete list otherwise.
	   			if(deleteIds.length == 1)
					((com.mobile.ui.NavigableScreen)listScreen).show(currentScreen);
				else
					multiDeleteForm.goBack();
	   		}
	  }	
	  else if(currentDisplay == currencyAlert){
	  	if(pressedCmd == Commands.yes()){
	  		sendBuyRequest();
	  	}
	  	else{
	  		// No on the currency alert returns to the order form without sending.
	  		detailForm.show(currentScreen);
	  	}
	  }
	  else if(currentDisplay == playerListScreen){
		  if ( pressedCmd == Commands.select() ) {
			   // The pick becomes lastPlayer, so a later owned item skips the chooser while
			   // AccountService reports the same name. The form returns to the player list.
			   lastPlayer = playerListScreen.pickPlayer();
			   showDetail(playerListScreen, currentItem, itemKey);
	        }
	    else
	        playerListScreen.commandAction(pressedCmd,currentDisplay);
	  }
	  else if(currentDisplay == sprListScreen){
		  if ( pressedCmd == Commands.select() ) {
			   // Only the index that pickSpr stores is kept; the name it returns is not used here.
			   sprListScreen.pickSpr();
			   showDetail(sprListScreen, currentItem, itemKey);
	        }
	  else
	        sprListScreen.commandAction(pressedCmd,currentDisplay);
	  }
	  else if(currentDisplay == playerSelectScreen){
		  if ( pressedCmd == Commands.select() ) {
			   // For "dr" and "rt" items the Spr list follows the player pick, before the form.
			   lastPlayer = playerSelectScreen.pickPlayer();
			   showSprList();
	        }
		  else
	        playerSelectScreen.commandAction(pressedCmd,currentDisplay);
	  }
	}
	
private void sendBuyRequest(){
	
	// Built once. Its task reads currentItem and the form values when it runs, so reusing the
	// screen still sends the current order.
	if (buyWaitScreen == null) {
		
		buyWaitScreen = createWaitScreen(Messages.get("sendRequestWaitScreen"), Messages.get("requestSending"), new BuyRequestTask(this));
    }
	Commands.show(buyWaitScreen);
	}
	
private void showItemScreen(){

		final String content = AccountService.getResponse();
		
		// Hidden items show the response on the compact result screen, others on the full one.
		// Either becomes listScreen, the target of later list commands.
		if (currentItem.isHidden()) {
            		listScreen = CompactResultScreen.getInstance();
            		listScreen.setCommandListener(this);
        		}
		else {
			listScreen = ResultScreen.getInstance();
			listScreen.setCommandListener(this);
			}
		((com.mobile.ui.NavigableScreen)listScreen).setParent(currentScreen);
        listScreen.setTitle(currentItem.getName());
        ((ResultView)listScreen).setContent(content);
        
        // Every optional command is removed first, so the commands shown depend only on this
        // item's flags, whatever an earlier item added.
        listScreen.removeCommand(Commands.buy());
        listScreen.removeCommand(Commands.repeat());
        listScreen.removeCommand(Commands.print());
        listScreen.removeCommand(Commands.sendSms());
        listScreen.removeCommand(Commands.buyAgain());
        listScreen.removeCommand(Commands.rebuy());
        listScreen.removeCommand(Commands.delete());

           if (currentItem.isBuyable()) {
            listScreen.addCommand(Commands.buy());
           }
           if (currentItem.isRepeatable()) {
            listScreen.addCommand(Commands.repeat());
           }
           if (currentItem.isRebuyable()){
            listScreen.addCommand(Commands.buyAgain());
            listScreen.addCommand(Commands.rebuy());
           }
           // Print and Send SMS are offered for every result.
           listScreen.addCommand(Commands.print());			
           listScreen.addCommand(Commands.sendSms());			
           if (currentItem.isDeletable()){
            listScreen.addCommand(Commands.delete());			
           }
           
           final String[] lines = Commands.splitLines(content);
		   // counter ends at 0 when some line starts with "-" and stays -1 otherwise; only that
		   // difference is used below. For example, the lines "A" and "-5" give 0.
		   int counter = -1;
		   
		   // a line starting with "-" marks an exceeded amount
		   for(int x = 0; x < lines.length; x++){
			String curLine = lines[x];
			if (curLine.indexOf("-") == 0){
				counter = curLine.indexOf("-");
				}
			}
		   // The response is scanned for markers. If it contains none of "Error", "Invalid",
		   // "[Repeat]" or "Credit", the list is shown and " L", then "SO:", then a "-" line are
		   // checked in that order, the first found possibly adding an alert. If it contains any
		   // of the four, the list is shown with the order form as its target.
		   final int errorLimit = content.indexOf(" L");
		  
		   final int errorSO = content.indexOf("SO:");
		   final int errorText = content.indexOf("Error");
		   final int errorInvalid = content.indexOf("Invalid");
		   final int errorRepeat = content.indexOf("[Repeat]");
		   final int errorCredit = content.indexOf("Credit");
		   
		   if(errorText == -1 && errorInvalid == -1 && errorRepeat == -1 && errorCredit == -1){
			if(errorLimit != -1){
		   		((com.mobile.ui.NavigableScreen)listScreen).show(currentScreen);
			   	String msg = "1) " + Messages.get("4dBuy");
		   		// The alert appears only when the item's name equals "1) " followed by the "4dBuy"
		   		// message. For example, a response containing " L" on such an item shows the
		   		// amount-exceeded message; for any other item only the list is shown.
		   		if(listScreen.getTitle().equals(msg)){
					Commands.showMessage(listScreen, Messages.get("AmountExceededAlert"), Messages.get("AmountExceededMsg"));
		   			return;}
		   	  }
		   	else if(errorSO != -1){
		   		((com.mobile.ui.NavigableScreen)listScreen).show(currentScreen);
			   	String msg = "1) " + Messages.get("4dBuy");
		   		if(listScreen.getTitle().equals(msg)){
					// Sold-out alert, under the same title condition as above.
					Commands.showMessage(listScreen, Messages.get("SoldOutAlert"), Messages.get("SoldOutMsg"));
		   			return;}
		   	  }
			else if(counter != -1){
		   		((com.mobile.ui.NavigableScreen)listScreen).show(currentScreen);
			   	String msg = "1) " + Messages.get("4dBuy");
		   		if(listScreen.getTitle().equals(msg)){
					// A line starting with "-" gives the same amount-exceeded alert as the " L"
					// marker.
					Commands.showMessage(listScreen, Messages.get("AmountExceededAlert"), Messages.get("AmountExceededMsg"));
		   			return;}
		   	  }
		   	else{
		   		((com.mobile.ui.NavigableScreen)listScreen).show(currentScreen);
		   		return;
		   	  }
			}
		   else{
				((com.mobile.ui.NavigableScreen) listScreen).show(detailForm);
				return;
			   }
	}
	
private void showBuyAlert(){
	
	// The buy task's error is shown over the order form so the user can correct the order and
	// resend.
	Commands.showError(detailForm, currentItem.getName(), buyWaitScreen.getTask().getErrorMessage());
	}

private void sendDeleteRequest(){

    if (deleteForm == null) {
        deleteForm = createWaitScreen(Messages.get("sendRequestWaitScreen"), Messages.get("requestSending"), new DeleteRequestTask(this));
    }

	Commands.show(deleteForm);
    }

private ProgressForm createWaitScreen(final String title, final String message, final Job job){
    
    // The job is wrapped in a BackgroundTask owned by a new ProgressForm that reports to this
    // controller. On failure the error text is read back through getTask().getErrorMessage().
    final BackgroundTask task = new BackgroundTask(job);
    final ProgressForm waitScreen = new ProgressForm(Commands.getDisplay());
    waitScreen.setCommandListener(this);
    waitScreen.setTitle(title);
    waitScreen.setMessage(message);
    waitScreen.setTask(task);
    return waitScreen;
    }
 
private void createDeleteAlert(){
	
	// A new alert is made for each delete and replaces the old one. commandAction recognises it
	// through deleteAlert by identity, so this field must point at the alert being shown.
	deleteAlert = new Alert(Messages.get("deleteOrder"));
	deleteAlert.setType(AlertType.WARNING);
	deleteAlert.setString(Messages.get("deleteConfirmation"));
	deleteAlert.setCommandListener(this);
	deleteAlert.addCommand(Commands.yes());
	deleteAlert.addCommand(Commands.no());
	}

static void runBuyRequest(final MainController controller){
	
	// Runs as the buy job: orders the item's code with the current form values and the item's
	// sendable and owned flags.
	final String menuCode = controller.currentItem.getCode();
	AccountService.order(menuCode, controller.detailForm.getValues(), controller.currentItem.isSendable(), controller.currentItem.isOwned());
	}

static void runDeleteRequest(final MainController controller){
	
	// Uses the deleteId stored before the wait screen was shown.
	AccountService.deleteOrder(controller.deleteId);
	}

static void runRefreshRequest(final MainController controller){
	
	// The current response supplies the size, the query and whether more results exist, which
	// together make up the repeat request.
	final String listContent = AccountService.getResponse();
	final int size = ResponseParser.parseSize(listContent);
	final boolean moreResult = ResponseParser.hasMoreResults(listContent);
	AccountService.repeatOrder(size, ResponseParser.parseQuery(listContent), moreResult);
	}

static void runRebuyRequest(final MainController controller){
	
	final String menuCode = controller.currentItem.getCode();
	// For example, code "X" with url "Y" is ordered as "XY".
	final String rebuyCode = menuCode + controller.currentItem.getUrl();
	AccountService.order(rebuyCode, controller.detailForm.getValues(), controller.currentItem.isSendable(), controller.currentItem.isOwned());
	}

static void runSendSms(final MainController controller) throws IOException {
	final String phoneNumber = controller.smsForm.getPhoneNumber();
	final String smsMessage = AccountService.getResponse();
	if (controller.currentItem.getType() == DeliveryType.SMS) {
		final String smsTo = "sms://" + Commands.formatPhoneNumber(phoneNumber);

        MessageConnection messageConnection = null;
        try {
            messageConnection = (MessageConnection) Connector.open(smsTo);

            final TextMessage smsMessageOutgoing = (TextMessage) messageConnection.newMessage(MessageConnection.TEXT_MESSAGE);
            smsMessageOutgoing.setPayloadText(smsMessage);
            messageConnection.send(smsMessageOutgoing);
        }
        finally {
            // Runs whether the send succeeds or fails; if Connector.open failed, messageConnection
            // is still null here.
            Commands.closeQuietly(messageConnection);
        }
    }
    else if (controller.currentItem.getType() == DeliveryType.SERVER) {
        int id = ResponseParser.parseId(smsMessage);
        // When parseId yields 0, the size parsed from the response is sent in its place.
        if (id == 0) {
            id = ResponseParser.parseSize(smsMessage);
        }
        AccountService.sendSms(phoneNumber, id);
    }
}
}
