package net.belvara.droidmachine.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.levelscreen.physics.JointFactory;
import net.belvara.droidmachine.scene.entity.BlockEntity;
import net.belvara.droidmachine.scene.entity.DroidEntity;
import net.belvara.droidmachine.scene.entity.Entity;
import net.belvara.droidmachine.scene.entity.JointType;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.scene.entity.Placement;
import net.belvara.droidmachine.scene.entity.RodEntity;
import net.belvara.droidmachine.scene.render.SpriteDrawer;

public abstract class PhysicsScene extends LevelScene implements EntityListListener {
    /**
     * Fixed step of 1/60 s; stepNanos and stepSeconds must stay in agreement or real-time pacing
     * and physics time drift apart.
     */
    private static long stepNanos = 16666670L;
    private static float stepSeconds = 0.01666667f;

    protected boolean running = false; // true if the simulation is running
    private final List spawned = new ArrayList(); // DroidEntities created during simulation
    private int remainingBodies = 0; // count of BlockEntity bodies not yet collided
    private long startNanos = 0l; // real time when simulation started
    private long simulatedTicks = 0l; // simulation steps executed
    /**
     * Gravity points down the y axis; bodies are in world units, scaled by 32 to pixels when
     * synced to entities.
     */
    private final World world = new World(new Vector2(0, -10f), true); // Box2D world with gravity
    protected Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer(); // Box2D debug draw

    // called once all blocks have collided, with the cost bonus, part count, elapsed time and score
    protected abstract void onSimulationFinished(int bonus, int count, int timeValue, int score);

    public PhysicsScene(DroidMachineGame game) {
        super(game);
    }

    // draws all entities, runs the simulation, and handles collision-triggered completion
    @Override
    protected void drawEntities(SpriteBatch spriteBatch) {
        if (running) {
            // simulate based on real time since start
            long targetTicks = ((System.nanoTime() - startNanos) / stepNanos);
            // Catch-up is capped at 59 ticks; a larger backlog, such as after a pause, is dropped
            // by shifting startNanos instead of stepping the world many times in one frame.
            if (targetTicks - simulatedTicks < 60l) {
                // step the world for each elapsed simulation tick
                for (long simStep = simulatedTicks; simStep < targetTicks; simStep++) {
                    // Thirty velocity and twenty position iterations per step.
                    world.step(stepSeconds, 30, 20);

                    // sync sprite state with physics bodies
                    for (Entity e : (List<Entity>) entities) {
                        if (e.body != null) {
                            e.posX = e.body.getPosition().x * 32f;
                            e.posY = e.body.getPosition().y * 32f;
                            e.angle = e.body.getAngle();
                        }
                    }
                    for (DroidEntity droid : (List<DroidEntity>) spawned) {
                        droid.posX = droid.body.getPosition().x * 32f;
                        droid.posY = droid.body.getPosition().y * 32f;
                        droid.angle = droid.body.getAngle();
                    }

                    // check for collisions between BlockEntity bodies
                    for (Contact contact : world.getContactList()) {
                        // Only touching contacts whose two bodies both carry a BlockEntity as
                        // user data count; every other contact is ignored.
                        if ((contact != null) && contact.isTouching() && (contact.getFixtureA() != null) &&
                                (contact.getFixtureA().getBody() != null) &&
                                (contact.getFixtureA().getBody().getUserData() instanceof BlockEntity) &&
                                (contact.getFixtureB() != null) &&
                                (contact.getFixtureB().getBody() != null) &&
                                (contact.getFixtureB().getBody().getUserData() instanceof BlockEntity)) {
                            BlockEntity blockA = (BlockEntity) contact.getFixtureA().getBody().getUserData();
                            BlockEntity blockB = (BlockEntity) contact.getFixtureB().getBody().getUserData();

                            // only handle first collision per block
                            if (!blockA.collided && !blockB.collided) {
                                // Tick number at which this collision finished, used for the
                                // elapsed time; the steps before it are counted from zero.
                                long finishTick = simStep + 1;

                                // notify event system of block-on-block collision
                                EventBus.post(EventType.ORANGE_HIT_ORANGE);

                                // compute DroidEntity spawn position at midpoint between blocks
                                float droidX = blockA.posX + ((blockB.posX - blockA.posX) / 2f);
                                // The midpoint is in pixel coordinates, taken from the positions
                                // synced in this same step.
                                float droidY = blockA.posY + ((blockB.posY - blockA.posY) / 2f);

                                // compute combined velocity of both blocks
                                Vector2 combinedVel = blockA.body.getLinearVelocity().
                                        add(blockB.body.getLinearVelocity());

                                // detach all RodEntity joints from blockA
                                for (Placement p : (List<Placement>) blockA.getConnections()) {
                                    // atStart records which rod end is attached, matching
                                    // addConnection in createJoints.
                                    if (p.atStart) {
                                        world.destroyJoint(p.entity.startAttachJoint);
                                        p.entity.startAttachJoint = null;
                                        p.entity.startAttachedBody = null;
                                    } else {
                                        world.destroyJoint(p.entity.endAttachJoint);
                                        p.entity.endAttachJoint = null;
                                        p.entity.endAttachedBody = null;
                                    }
                                }
                                // Cleared so that destroyJoints later finds no placement pointing
                                // at a joint already destroyed here.
                                blockA.getConnections().clear();

                                // detach all RodEntity joints from blockB
                                for (Placement p : (List<Placement>) blockB.getConnections()) {
                                    if (p.atStart) {
                                        world.destroyJoint(p.entity.startAttachJoint);
                                        p.entity.startAttachJoint = null;
                                        p.entity.startAttachedBody = null;
                                    } else {
                                        world.destroyJoint(p.entity.endAttachJoint);
                                        p.entity.endAttachJoint = null;
                                        p.entity.endAttachedBody = null;
                                    }
                                }
                                blockB.getConnections().clear();

                                // remove blocks from world and mark as collided
                                blockA.removeFromWorld(world);
                                blockA.collided = true;
                                blockB.removeFromWorld(world);
                                blockB.collided = true;

                                // spawn a DroidEntity in their place
                                DroidEntity droid = new DroidEntity(droidX, droidY);
                                spawned.add(droid);
                                droid.addToWorld(world);
                                // Half the summed velocity, that is the average of the two block
                                // velocities.
                                droid.body.setLinearVelocity(
                                        combinedVel.x / 2f,
                                        combinedVel.y / 2f
                                );

                                // outside the EDU edition: once all blocks have collided the level is complete
                                remainingBodies -= 2;
                                // remainingBodies falls by two per pair, so an odd block count
                                // never reaches zero and never finishes the level.
                                if (remainingBodies == 0 &&
                                        DroidMachineGame.platform.getEdition() != Edition.EDU) {
                                    // sum the parts cost of all entities placed by the user
                                    int costSum = 0;
                                    for (Entity r : (List<Entity>) entities) {
                                        // Only entities placed in PLAY_LEVEL mode count; their
                                        // getPriority value is used as the part cost.
                                        costSum = r.simulationMode == ModeSimulation.PLAY_LEVEL ? costSum + r.getPriority() : costSum;
                                    }

                                    // Integer division: a cost sum of 95 gives a bonus of 9.
                                    int bonus = costSum / 10;

                                    // count the parts placed by the user
                                    int partCount = 0;
                                    for (Entity r : (List<Entity>) entities) {
                                        partCount = r.simulationMode == ModeSimulation.PLAY_LEVEL ? partCount + 1 : partCount;
                                    }

                                    // elapsed simulation time in 1/60 s units
                                    int time = (int) ((finishTick * stepNanos / 1000f / 1000f / 1000f) * 60f);

                                    // calculate a numeric score from the bonus, part count, and elapsed time
                                    // the result is at least 2
                                    int score =
                                            (int) Math.max(
                                                    (12000f * Math.sqrt(200d) /
                                                            Math.sqrt(((time * 5) + bonus + (partCount * 100)) / 10 + 200d) - 2000d),
                                                    2d);

                                    // Called from inside the step loop, so later ticks of this
                                    // frame still step the world after the level has finished.
                                    onSimulationFinished(bonus, partCount, time, score);
                                }
                            }
                        }
                    }
                }
                // Recorded after the loop so the next frame resumes from the last tick stepped.
                simulatedTicks = targetTicks;
            } else {
                // reset start time if too many frames elapsed
                startNanos = System.nanoTime() - (simulatedTicks * stepNanos);
            }
        }

        super.drawEntities(spriteBatch);
    }

    // draws the goal-collision sprite over each spawned DroidEntity
    @Override
    protected void drawOverlay(SpriteBatch spriteBatch) {
        if (running) {
            for (DroidEntity droid : (List<DroidEntity>) spawned) {
                SpriteDrawer.drawSprite(spriteBatch, TextureName.sceneGoalCollision, droid.posX, droid.posY, 50f, 50f, droid.angle);
            }
        }
    }

    // starts the simulation: creates all joints, resets timing, resets and counts the blocks
    public void startSimulation() {
        running = true;

        // Joints are created before the blocks are counted, and addConnection registers rods on
        // the blocks here.
        createJoints(entities);

        remainingBodies = 0;
        startNanos = System.nanoTime();
        simulatedTicks = 0l;

        // reset the collision flag of every block and count them
        for (Entity e : (List<Entity>) entities) {
            if (e instanceof BlockEntity) {
                ((BlockEntity) e).collided = false;
                remainingBodies++;
            }
        }
    }

    // EntityListListener: adds entities to the list and creates their joints
    @Override
    public final void onEntitiesAdded(List list) {
        // Entities are added to the list first and then placed in the world with their joints.
        entities.addAll(list);
        createJoints(list);
    }

    // adds entities to world and creates their Box2D joints
    private void createJoints(List list) {
        // add all entities to the physics world
        for (Entity r : (List<Entity>) list) {
            r.addToWorld(world);
        }

        // create rod-to-body joints for RodEntity endpoints
        for (Entity o : (List<Entity>) list) {
            if (o instanceof RodEntity) {
                RodEntity r = (RodEntity) o;
                // Found before the rod's internal weld is created, so the attached entity is
                // looked up independently of that joint.
                Entity c = findEntityAtStart(r);
                // The rod body is always welded to its start body, even when there is no attached
                // entity or the joint type is NONE.
                r.startJoint = JointFactory.createWeldJointAtSecond(world, r.body, r.startBody);

                if ((c != null) && (r.getStartJointType() != JointType.NONE)) {
                    // create type-specific joint between rod and attached entity
                    if (r.getStartJointType() == JointType.WELD) {
                        r.startAttachJoint = JointFactory.createWeldJointAtFirst(world, r.startBody, c.body);
                    } else if (r.getStartJointType() == JointType.ROTATE_CLOCKWISE) {
                        r.startAttachJoint = JointFactory.createNegativeMotorJoint(world, r.startBody, c.body);
                    } else if (r.getStartJointType() == JointType.ROTATE_COUNTERCLOCKWISE) {
                        r.startAttachJoint = JointFactory.createPositiveMotorJoint(world, r.startBody, c.body);
                    } else if (r.getStartJointType() == JointType.ROTATE_FREE) {
                        r.startAttachJoint = JointFactory.createRevoluteJoint(world, r.startBody, c.body);
                    }

                    r.startAttachedBody = c.body;
                    // The attached entity's angle at creation time is stored on the rod.
                    r.startAngle = c.angle;
                    if (c instanceof BlockEntity) {
                        // register this rod as a connection on the block
                        ((BlockEntity) c).addConnection(true, r);
                    }
                }

                c = findEntityAtEnd(r);
                r.endJoint = JointFactory.createWeldJointAtSecond(world, r.body, r.endBody);

                if ((c != null) && (r.getEndJointType() != JointType.NONE)) {
                    // create type-specific joint between rod and attached entity
                    if (r.getEndJointType() == JointType.WELD) {
                        r.endAttachJoint = JointFactory.createWeldJointAtFirst(world, r.endBody, c.body);
                    } else if (r.getEndJointType() == JointType.ROTATE_CLOCKWISE) {
                        r.endAttachJoint = JointFactory.createNegativeMotorJoint(world, r.endBody, c.body);
                    } else if (r.getEndJointType() == JointType.ROTATE_COUNTERCLOCKWISE) {
                        r.endAttachJoint = JointFactory.createPositiveMotorJoint(world, r.endBody, c.body);
                    } else if (r.getEndJointType() == JointType.ROTATE_FREE) {
                        r.endAttachJoint = JointFactory.createRevoluteJoint(world, r.endBody, c.body);
                    }

                    r.endAttachedBody = c.body;
                    r.endAngle = c.angle;
                    if (c instanceof BlockEntity) {
                        // register this rod as a connection on the block
                        ((BlockEntity) c).addConnection(false, r);
                    }
                }
            }
        }
    }

    // stops the simulation: clears forces, destroys joints, removes spawned DroidEntities
    protected void stopSimulation() {
        running = false;

        // Clears pending forces before the joints and bodies are taken down.
        world.clearForces();

        // destroy all joints
        destroyJoints(entities);

        // remove spawned DroidEntities from the world
        for (DroidEntity d : (List<DroidEntity>) spawned) {
            d.removeFromWorld(world);
        }
        spawned.clear();
    }

    // EntityListListener: removes entities from the list and destroys their joints
    @Override
    public final void onEntitiesRemoved(List list) {
        // Joints are destroyed before the entities leave the list and the world, since each joint
        // refers to their bodies.
        destroyJoints(list);
        entities.removeAll(list);
    }

    // destroys all Box2D joints and removes entities from the physics world
    private void destroyJoints(List list) {
        // All joints are destroyed in a first pass, before any body is removed in the second pass.
        for (Entity o : (List<Entity>) list) {
            if (o instanceof RodEntity) {
                // destroy weld, attachment, and motor joints
                RodEntity r = (RodEntity) o;
                if (r.startJoint != null) {
                    world.destroyJoint(r.startJoint);
                }
                if (r.endJoint != null) {
                    world.destroyJoint(r.endJoint);
                }
                if (r.startAttachJoint != null) {
                    world.destroyJoint(r.startAttachJoint);
                }
                if (r.endAttachJoint != null) {
                    world.destroyJoint(r.endAttachJoint);
                }

                r.startJoint = null;
                r.endJoint = null;
                r.startAttachJoint = null;
                r.endAttachJoint = null;
                r.startAttachedBody = null;
                r.endAttachedBody = null;
            }
            if (o instanceof BlockEntity) {
                // clear all placement connections on the block
                ((BlockEntity) o).clearConnections();
            }
        }

        // remove all entities from the physics world
        for (Entity o : (List<Entity>) list) {
            o.removeFromWorld(world);
            if (o instanceof BlockEntity) {
                ((BlockEntity) o).collided = false;
            }
        }
    }
}
