/*
 * Level-select carousel of six full-screen Box pages. Each page holds a pot, a candy, a name label
 * and, if locked, a lock image. The list boxs keeps the pages in left-to-right screen order at x =
 * (i - 1) * WIDTH, so the page in list slot 1 is the one on screen. Dragging any page moves all of
 * them. On release, a long enough swipe rotates the list one step with wrap-around, every page
 * animates to its slot, and the indicator shows the id of the page in slot 1. A tap without
 * movement opens the tutorial for an unlocked level or shows the unlock dialog, whose button calls
 * playVideo with this stage and the index. openBox removes the lock and the dialog and saves the
 * level as unlocked.
 */
package com.velrotra.slime.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.MenuCandyExt;

import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.VStage;

public class StageMenu extends VStage {
    private String[] potsrcs = {R.images.pot_red, R.images.pot_purple, R.images.pot_pink,
            R.images.pot_purple, R.images.pot_orange, R.images.pot_green};
    private String[] helps;


    public StageMenu(VGame game) {
        super(game, true);
    }

    /**
     * Starts on dot 1 because the box with id 1 is the one placed at x = 0.
     */
    Indicator indicator;

    @Override
    public void init() {
        //设置背景大图
        setBackground(R.imagebig.menu_bg);

        helps = MyGame.helps;
        for (int i = 0; i < 6; i++) {

            Box b = new Box(i);
            // Box 0 starts one page left of the screen at -WIDTH, box 1 on screen at 0, and box 5
            // at 4 * WIDTH.
            b.setX(game.WIDTH * (i - 1));
            addActor(b);

            boxs.add(b);
            // MyGame.helps must hold at least six entries. Only the first line of each entry is
            // used, as the page's name.
            String[] sa = helps[i].trim().split("\\n");
            b.lab_name.setText(sa[0]);

            //形象
            if (i < 5 && i != 1) {
                // The icon's bottom-right corner sits at the candy's lower right. For id 0 it
                // moves to the top-left corner, and for id 2 it is drawn at half scale.
                Image icon = game.getImage("images/menu" + i + "icon.png").setOrigin(Align.center).setPosition(b.candy.getWidth(), 10, Align.bottomRight).show(b.candy);
                if (i == 0) {
                    icon.setPosition(0, b.candy.getHeight(), Align.topLeft);
                } else if (i == 2) {
                    icon.setScale(0.5f);
                }
            }

        }

        //左上角
        game.getImage(R.images.button_home).setRate(0.6f).addClicAction()
                .setPosition(10, getHeight() - 10, Align.topLeft).show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setStage(StageHead.class);
            }
        });


        indicator = new Indicator(6);
        indicator.setIndex(1);
        indicator.setPosition(game.WIDTH / 2, 120, Align.bottom);
        addActor(indicator);

        //logo
        game.getImage(R.images.title).setRate(0.8f).touchOff().setOrigin(Align.center).setPosition(getWidth() / 2, getRateY(0.82f), Align.bottom).show();
    }

    /**
     * Kept in screen order: first is the page just left of the screen, and the swipe code in
     * touchUp rotates it. candys is filled in creation order inside the Box constructor and is
     * never reordered.
     */
    private Array<Box> boxs = new Array<Box>();
    private Array<MenuCandyExt> candys = new Array<MenuCandyExt>();

    /**
     * Group.findActor searches all descendants by name. The names come from the Box constructor
     * and from showUnlock. The saved flag makes isOpen return true from then on, and flush writes
     * it to storage at once.
     */
    public void openBox(int index) {
        if (getRoot().findActor("item_lock" + index) != null)
            getRoot().findActor("item_lock" + index).remove();

        if (getRoot().findActor("unlock_dialog") != null)
            getRoot().findActor("unlock_dialog").remove();

        game.save.putBoolean("level" + index, true).flush();
    }

    @Override
    public void show() {
        game.playMusic(R.music.bg1);

        MyGame.game.var3dListener.showAds();
    }

    private boolean isOpen(int index) {
        // A level is open if it has been saved as unlocked, if its index is below 3, or if
        // isAdOpen returns false. Index 4, unsaved, with ads open gives false, so it shows a lock.
        return game.save.getBoolean("level" + index, false) || ((index < 3) || !game.var3dListener.isAdOpen());
    }

    private void showUnlock(final int index) {
        // The name lets openBox find and remove the dialog. The half-transparent full-screen image
        // behind it dims the page.
        final Group unlock_dialog = new Group();
        unlock_dialog.setName("unlock_dialog");
        game.getImage(game.WIDTH, game.HEIGHT, new Color(0, 0, 0, 0.5f)).show(unlock_dialog);

        final Group dialog = new Group();
        unlock_dialog.addActor(dialog);
        Image bg = game.getImage("images/dialog_unlock.png").show(dialog);

        // Sizing the group to its background makes the centre origin and the centred placement
        // match the visible dialog.
        dialog.setSize(bg.getWidth(), bg.getHeight());
        dialog.setOrigin(Align.center);
        dialog.setPosition(game.WIDTH / 2, game.HEIGHT / 2, Align.center);

        setWindowScaleUpAction(dialog);
        //解锁按钮
        game.getImage("images/btn_unlock.png").setPosition(bg.getWidth() / 2, 40, Align.bottom).addClicAction().show(dialog)
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        //广告
                        MyGame.game.var3dListener.playVideo(StageMenu.this, index);

                    }
                });
        // The close button only removes the dialog; nothing is saved.
        game.getImage("images/btn_close.png").setOrigin(Align.center).setScale(0.5f).setPosition(411, 376).addClicAction().show(dialog)
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        unlock_dialog.remove();
                    }
                });
        addActor(unlock_dialog);

    }


    /**
     * Hidden first so the dialog is never drawn at full size before the sequence runs. It is then
     * set instantly to 0.1, made visible, grown to 1.2 over 0.2 s, and brought back by -0.2 to 1.0
     * over 0.1 s.
     */
    public void setWindowScaleUpAction(Actor actor) {
        actor.setVisible(false);
        actor.addAction(Actions.sequence(
                Actions.scaleTo(0.1f, 0.1f),
                Actions.visible(true),
                Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
                Actions.scaleBy(-0.2f, -0.2f, 0.1f, Interpolation.sine)
        ));
    }

    /**
     * Grows the first actor to 1.2, shrinks it by 1.2 to scale 0 over 0.25 s, then removes the
     * second actor.
     */
    public void setWindowScaleDownAction(Actor actor, Actor actor2) {
        actor.addAction(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.sineOut),
                Actions.scaleBy(-1.2f, -1.2f, 0.25f, Interpolation.sineIn),
                Actions.removeActor(actor2)
        ));
    }


    @Override
    public void back() {

    }

    public class Box extends Group {
        public Boolean isOpen;
        public MenuCandyExt candy;
        public VLabel lab_name;

        public int _id;

        public Box(final int id) {
            _id = id; //0 1 2 3 4 5
            setSize(game.WIDTH, game.HEIGHT);

            // The page content lives in this inner group, so act can move it up and down without
            // changing the Box's x, which drives the carousel.
            root = game.getGroup(getWidth(), getHeight()).show(this);

            // Read once, when the page is built, to decide whether to add the lock. touchUp calls
            // isOpen(id) again, so a later unlock is seen there.
            isOpen = isOpen(id);


            Image pot = game.getImage(potsrcs[id]).setRate(0.6f).show(root);
            pot.setPosition(game.WIDTH / 2, getRateY(0.35f), Align.center);

            candy = game.getUI(MenuCandyExt.class, "images/menu" + id + ".png")
                    .setOrigin(Align.center)
                    .setScale(0.55f).touchOff()
                    .setPosition(pot.getX(Align.center), pot.getY(Align.center), Align.center)
                    .show(root);
            candys.add(candy);

            final Image img_check = game.getImage(R.images.checkrecipe).touchOff().setPosition(game.WIDTH / 2,
                    pot.getTop() + 90,
                    Align.bottom).show(root);

            final Image img_title = game.getImage(R.images.slimetitlebg).touchOff().setPosition(game.WIDTH / 2,
                    img_check.getTop() + 50,
                    Align.bottom).show(root);

            lab_name = game.getLabel("史莱姆").setPosition(img_title.getX(Align.center),
                    img_title.getY(Align.center),
                    Align.center).setAlignment(Align.center).show(root);

            // Created for every page but added only when the page is locked. Its name is what
            // openBox looks up.
            final Image img_lock = game.getImage(R.images.lock).getActor();
            img_lock.setName("item_lock" + id);
            img_lock.setPosition(pot.getX(Align.center), pot.getY(Align.center), Align.center);
            if (!isOpen)
                root.addActor(img_lock);


            addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    img_check.setColor(Color.GRAY);
                    sx = x;
                    sy = y;
                    // The box's x at press time. touchUp compares against it to measure the swipe.
                    startX = getX();
                    return true;
                }

                float sx, sy, startX;

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    // Coordinates are local to this box, which moves with the finger, so after
                    // each move the finger is back at sx. Each event therefore shifts all pages by
                    // the finger's movement since the previous event.
                    for (Box box : boxs) {
                        box.moveBy(x - sx, 0);
                    }

                    // 25 is a squared distance, which is 5 units. The box follows the finger
                    // across, so its move since the press and the finger's vertical move measure
                    // the whole drag, however slow its events.
                    if (Vector2.dst2(startX, sy, getX(), y) > 25) isMoveing = true;
                    int len = boxs.size;
                    for (int i = 0; i < len; i++) {

                        // Every candy gets the same rate: the dragged page's centre divided by the
                        // screen width. With the page at x = 0 the centre is WIDTH / 2, giving
                        // 0.5.
                        candys.get(i).setRate(getX(Align.center) / game.WIDTH);
                    }

                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    // Only a touch that never passed the 5-unit drag test counts as a tap.
                    if (isOpen(id) && !isMoveing) {
                        game.setUserData("level", id);
                        game.playSound(R.music.pizz);
                        game.setStage(StageTutorial.class);
                    } else if (!isOpen(id) && !isMoveing) {
                        showUnlock(id);
                    }
                    img_check.setColor(Color.WHITE);

                    // Cleared here because the flag belongs to the box and would otherwise carry
                    // into the next touch.
                    isMoveing = false;


                    // Stays true when the drag passes neither threshold, so touchUp(true) is
                    // passed after a short drag.
                    boolean right = true;
                    // A swipe counts once the page has moved more than one eighth of
                    // getFullWidth(). With a full width of 720 that is 90 units.
                    if (getX() - startX > getFullWidth() / 8) {
                        right = true;

                        // Swipe right: the last page wraps to the front, placed with its right
                        // edge on the first page's left edge, so it slides in from the left. Ids
                        // [0,1,2,3,4,5] become [5,0,1,2,3,4], and id 0 ends in the on-screen slot.
                        Box b = boxs.pop();
                        float firstLeft = boxs.first().getX();
                        boxs.insert(0, b);
                        b.setX(firstLeft, Align.right);
                    } else if (getX() - startX < -getFullWidth() / 8) {
                        right = false;
                        // Swipe left, the mirror case: the first page wraps to the end after the
                        // last page's right edge. [0,1,2,3,4,5] becomes [1,2,3,4,5,0], and id 2
                        // ends in the on-screen slot.
                        Box b = boxs.removeIndex(0);
                        float lastRight = boxs.peek().getRight();
                        boxs.add(b);
                        b.setX(lastRight);
                    }


                    //排列box
                    int len = boxs.size;
                    for (int i = 0; i < len; i++) {
                        Box b = boxs.get(i);
                        // Slot 1 gets (1 - 1) * WIDTH, exactly 0, so the equality test picks out
                        // the on-screen page for the indicator.
                        float newX = (i - 1) * game.WIDTH;
                        b.addAction(Actions.moveTo(newX, 0, 0.2f));
                        if (newX == 0)
                            indicator.setIndex(b._id);

                        // Indexes candys by list position. Both lists hold six entries.
                        candys.get(i).touchUp(right);
                    }

                }
            });
        }


        private Group root;
        private boolean isMoveing = false;

        @Override
        public void act(float delta) {
            super.act(delta);
            // Pages wholly off screen skip the bob.
            if (getX() > game.WIDTH || getRight() < 0) return;
            // For visible pages rate runs from -1 to 1. cos(rate * PI) * 50 - 50 gives 0 when
            // centred, -50 at half a page away and -100 at a full page away, so content dips as it
            // leaves the centre.
            float rate = getX() / game.WIDTH; // -1 .. 1
            root.setY(MathUtils.cos(rate * MathUtils.PI) * 50 - 50);
        }


    }


    @Override
    public void changing(float newWidth, float newHeight) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void reStart() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void start() {

    }

    /**
     * A row of len dots, 10 units apart. Its width is len dot widths plus the gaps: six 20-wide
     * dots give 120 + 50 = 170. setIndex switches one dot to the second image, and an index
     * outside 0..len-1 leaves all dots plain.
     */
    class Indicator extends Group {

        TextureRegionDrawable dot0, dot1;
        int space = 10, len;
        Image[] dots;

        public Indicator(int len) {
            this.len = len;
            dots = new Image[len];

            dot0 = game.getDrawable("images/dot0.png");
            dot1 = game.getDrawable("images/dot1.png");

            for (int i = 0; i < this.len; i++) {
                dots[i] = new Image(dot0);
                dots[i].setPosition(i * (dots[0].getWidth() + space), 0);
                addActor(dots[i]);
            }
            setWidth(dots[0].getWidth() * len + space * (len - 1));
        }


        public void setIndex(int index) {
            for (int i = 0; i < len; i++) {
                dots[i].setDrawable(i == index ? dot1 : dot0);
            }
        }


    }

}
