/*
 * Shows a popup window of peg icons beside an anchor view and reports which icon was tapped. The
 * constructor inflates the layout and records the screen size, and addActionItems builds the icon
 * grid. show then measures the content, places it above or below the anchor, points an arrow at
 * the anchor and picks an entry animation before displaying it through the inherited window. Taps
 * reach ItemClickListener, which calls itemListener and dismisses the popup; ActionItemAdapter
 * reads screenWidth and iconSet from this object.
 */
package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.zennolin.mastermind.R;

import java.util.ArrayList;
import java.util.List;

public class ActionPopup extends BasePopup implements PopupWindow.OnDismissListener {

	private View contentView;
	private LayoutInflater inflater;
	private ViewGroup trackContainer;
	private List items = new ArrayList();

    private ImageView arrowDown;
    private ImageView arrowUp;
    private ScrollView scroller;

    private Context context;
    
    ActionItemListener itemListener;

    private int itemCount;
    private int contentWidth = 0;
    private int animationStyle;
    private int selectedItem;
    
    /**
     * Captured at construction and used for cell and row sizes; show re-reads the display into a
     * local variable of the same name.
     */
    int screenWidth;
    private int screenHeight;
    
    int iconSet;

    /**
     * Holds the rowIndex from the most recent show call; nothing in this class reads it.
     */
    public int anchorIndex;
    private DismissListener dismissListener;
    private boolean dismissHandled;

    public ActionPopup(Context context, int itemCount, int iconSet) {
    	super(context);
 
    	this.context = context;
    	this.iconSet = iconSet; 
    	this.itemCount = itemCount;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
 
        setContentView(R.layout.popup_horizontal);
        
        // automatic animation, chosen by the arrow's position
        animationStyle = 5;
        selectedItem = 0;
    }
    
    /**
     * Shows the chosen arrow, hides the other and sets the arrow's left margin so that its centre
     * sits at requestedX, measured from the popup's left edge: e.g. requestedX 200 with a 40 px
     * arrow gives a margin of 180. Both arrows use arrowUp's measured width, so the content must
     * already have been measured.
     */
    private void setArrowPosition(int id, int requestedX) {
        View arrow = (id == R.id.arrow_up) ? arrowUp : arrowDown;
        View hideArrow = (id == R.id.arrow_up) ? arrowDown : arrowUp;
        
        int arrowWidth = arrowUp.getMeasuredWidth();

        arrow.setVisibility(View.VISIBLE);
        
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)arrow.getLayoutParams();
        
        param.leftMargin = requestedX - arrowWidth / 2;
        
        hideArrow.setVisibility(View.INVISIBLE);
    }
    
    private void applyAnimation(int screenWidth, int requestedX, boolean onTop) {
    	int animStyle;
    	int arrowPos = (requestedX - arrowUp.getMeasuredWidth() / 2);

    	switch (animationStyle) {
		case 1: // grow from left
			animStyle = (onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
			break;
			
		case 2: // grow from right
			animStyle = (onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
			break;

		case 3: // grow from center
			animStyle = (onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			break;
		
		case 4: // reflect
			animStyle = (onTop ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
			break;

		// Splits the screen into quarters by the arrow's screen position: at 1080 px wide,
		// positions up to 270 grow from the left, 271 to 809 from the centre, and 810 or more from
		// the right. The upper bound is (width/4)*3 in integer arithmetic.
		case 5: // automatic
			if (arrowPos <= screenWidth/4) {
				animStyle = (onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
			} else if (arrowPos > screenWidth/4 && arrowPos < screenWidth/4*3) {
				animStyle = (onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			} else {
				animStyle = (onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
			}
			break;
			
		default:
			// unknown style: leave the current animation unchanged
			return;
		}
    	
    	window.setAnimationStyle(animStyle);
    }

    /**
     * Must run before show or addActionItems, which use the views looked up here; the constructor
     * calls it with the horizontal layout.
     */
    public void setContentView(int layoutResourceId)
    {
        contentView = inflater.inflate(layoutResourceId, null);
        trackContainer = (ViewGroup)contentView.findViewById(R.id.tracks);
        
        arrowDown = (ImageView) contentView.findViewById(R.id.arrow_down);
        arrowUp = (ImageView) contentView.findViewById(R.id.arrow_up);
        scroller = (ScrollView) contentView.findViewById(R.id.scroller);
        
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    	setContentView(contentView);
    }

    /**
     * Set listener on an item.
     * 
     * @param listener {@link ActionItemListener}
     */
    public void setItemListener(ActionItemListener listener) {
        this.itemListener = listener;
    }

    public void show (View anchor, int rowIndex) {
        preShow();
        anchorIndex = rowIndex;
        dismissHandled = false;

        int[] location 				= new int[2];

        anchor.getLocationOnScreen(location);
        
        Rect anchorRect ;
        
        anchorRect = new Rect(location[0], location[1], 
        		location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        // A cap on the scroller from an earlier showing is lifted before measuring.
        scroller.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight = contentView.getMeasuredHeight();
        // Width is measured only on the first showing and then reused, so later changes to the
        // content do not shift the horizontal placement.
        if (contentWidth == 0) {
        	contentWidth = contentView.getMeasuredWidth();
        }
        
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        int xPos, yPos;
        int arrowPos;

        int dyTop = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;

        // The popup goes on the side with more room; a tie puts it below.
        boolean onTop = dyTop > dyBottom;

        if (onTop) {
            // If the content is too tall for the space above, it is pinned 15 px from the top and
            // the scroller is capped at that space minus the anchor's height; otherwise its bottom
            // edge meets the anchor's top.
            if (rootHeight > dyTop) {
                yPos = 15;
                ViewGroup.LayoutParams l = scroller.getLayoutParams();
                l.height = dyTop - anchor.getHeight();
            } else {
                yPos = anchorRect.top - rootHeight;
            }                
        } else {
            yPos = anchorRect.bottom;

            // The scroller is capped to the room below, for this showing.
            if (rootHeight > dyBottom) { 
                ViewGroup.LayoutParams l = scroller.getLayoutParams();
                l.height = dyBottom;
            }
        }        

        // On overflowing the right edge, the popup's right edge is aligned with the anchor's,
        // clamped at 0: e.g. screen 1080, anchor left 900 and width 100, content 400 give xPos 600
        // and arrowPos 950 - 600 = 350.
        if (anchorRect.left + contentWidth > screenWidth) {
            xPos = anchorRect.left - (contentWidth - anchor.getWidth());
            
            if (xPos < 0) {
            	xPos = 0;
            }
            
    		arrowPos = anchorRect.centerX() - xPos;
        } else {
            // An anchor wider than the content gets the popup centred on it; otherwise the popup
            // starts at the anchor's left edge.
            if (anchor.getWidth() > contentWidth) {
                xPos = (anchorRect.centerX() - (contentWidth/2));
            } else {            
                xPos = anchorRect.left;
            }

            arrowPos = anchorRect.centerX() - xPos;
        }
        
        // Above the anchor arrow_down is used, below it arrow_up; arrowPos is relative to xPos,
        // matching setArrowPosition's margin.
        int arrowId = onTop ? R.id.arrow_down : R.id.arrow_up;
        setArrowPosition(arrowId, arrowPos);

    	applyAnimation(screenWidth, anchorRect.centerX(), onTop);
    	window.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Add the grid of action items
     * 
     */
    public void addActionItems() { 
    	
    	GridView grid = (GridView) inflater.inflate(R.layout.action_item_grid, null);
    	
    	// Ids run from 1 to itemCount, so grid position p shows image index p + 1.
    	final int itemIds[] = new int[itemCount];
    	for (int n=0; n < itemCount; n++) {
    		itemIds[n] = n+1;
    	}

    	grid.setOnItemClickListener(new ItemClickListener(this));
    	
    	int columns;
    	// Six items sit in one row, other even counts use two rows, and odd counts get (n+1)/2
    	// columns: e.g. 5 items give 3 columns over 2 rows. itemCount must be at least 1, because
    	// with 0 the row count below divides by zero.
    	if (itemCount == 6) {
    		columns = itemCount;
    	} else if (itemCount % 2 == 0) {
    		columns = itemCount / 2;
    	} else {
    		columns = (itemCount+1) / 2;
    	}
    	grid.setNumColumns(columns);

		ActionItemAdapter adapter = new ActionItemAdapter(this, context, itemIds);
		adapter.setCount(itemCount);		
    	grid.setAdapter(adapter);
    	adapter.notifyDataSetChanged();
    	
    	// The scroller measures the grid with no height limit, which gives it one row: size it to
    	// its rows of square cells (ActionItemAdapter).
    	int rows = (itemCount + columns - 1) / columns;
    	// Row height matches the adapter's square cells, e.g. 2 rows on a 1080 px screen give 270
    	// px; each call adds one more grid to the container.
    	trackContainer.addView(grid, ViewGroup.LayoutParams.WRAP_CONTENT, rows * (screenWidth / 8));
    }

    @Override
    public void onDismiss() {
    	// Forwards to dismissListener unless dismissHandled is set; show clears the flag on every
    	// showing.
    	if (!dismissHandled &&
    		dismissListener != null) {
    		dismissListener.onDismiss();
    	}
    }
}
